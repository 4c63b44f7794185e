/*
 * Request body for the vehicle list, carrying only the user id as a primitive int that defaults to
 * 0.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

/**
 * 车辆列表的请求参数
 */
public class ParkingPayReq {
    private int userId;//用户id

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
