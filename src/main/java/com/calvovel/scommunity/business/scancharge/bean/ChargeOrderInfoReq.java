/*
 * Names the charging order to fetch by its startChargeSeq and the requesting user; userId defaults
 * to 0 and startChargeSeq to null when they are unset.
 */
package com.calvovel.scommunity.business.scancharge.bean;

/**
 * 充电订单详情请求
 */
public class ChargeOrderInfoReq {

    private int userId;
    private String startChargeSeq;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getStartChargeSeq() {
        return startChargeSeq;
    }

    public void setStartChargeSeq(String startChargeSeq) {
        this.startChargeSeq = startChargeSeq;
    }
}
