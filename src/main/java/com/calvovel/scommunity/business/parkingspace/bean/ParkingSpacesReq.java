/*
 * Request body for listing the user's parking spaces, carrying only the user id as an int.
 */
package com.calvovel.scommunity.business.parkingspace.bean;

/**
 * 我的车位的请求参数
 */
public class ParkingSpacesReq {
    private int userId;//用户id

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
