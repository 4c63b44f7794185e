/*
 * Request body naming the user whose houses and fixed parking spaces MyBillModel.loadMyBills asks
 * about.
 */
package com.calvovel.scommunity.business.bill.bean;

/**
 * 我的缴费信息的请求参数
 */
public class MyBillReq {
    private int userId;//用户id

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
