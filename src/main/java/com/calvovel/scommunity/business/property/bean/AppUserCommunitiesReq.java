/*
 * Request body for the user's communities, carrying only the user id as an int.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 用户所在小区请求
 */
public class AppUserCommunitiesReq {
    private int userId;//用户ID

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
