/*
 * One enrolled person shown in an activity's user list: avatar, name and phone, all as strings.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 活动报名人员
 */
public class CommunityActivityUser {
    /**
     * Avatar image reference as received; it is null if never set.
     */
    private String images;//头像
    private String appUserName;//姓名
    private String appUserPhone;//手机号

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public String getAppUserPhone() {
        return appUserPhone;
    }

    public void setAppUserPhone(String appUserPhone) {
        this.appUserPhone = appUserPhone;
    }
}
