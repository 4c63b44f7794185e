/*
 * Carries one url string for an uploaded image, set and read through plain accessors.
 */
package com.calvovel.scommunity.business.my.bean;

/**
 * 上传图片的返回：图片地址。
 */
public class UserUploadPhotoReq {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
