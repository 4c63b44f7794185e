/*
 * Request carrying one int user id, which stays 0 if it is never set.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 房屋列表请求
 */
public class MyHouseListReq {
    private int userId;//用户ID

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
