/*
 * Holds the fields of a community feedback request, set and read through plain accessors.
 */
package com.calvovel.scommunity.business.advice.bean;

import java.util.List;

/**
 * 提交小区反馈请求
 */
public class AddAdviceReq {
    /**
     * A primitive int, so an unset id is 0, not null.
     */
    private int userId;//用户ID
    private String content;//反馈内容
    private List<String> imageUrls;//图片链接
    private int communityId;//小区ID

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        // The list is stored by reference, so later changes by the caller show in this request.
        this.imageUrls = imageUrls;
    }

    public int getCommunityId() {
        return communityId;
    }

    /**
     * Also a primitive int, so it defaults to 0 when unset.
     */
    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }
}
