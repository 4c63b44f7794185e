/*
 * Holds the payment order number returned after a payment order is submitted.
 */
package com.calvovel.scommunity.business.bill.bean;

/**
 * 提交缴费订单的返回结果
 */
public class AddChargeOrderResp {
    /**
     * Null until the response sets it.
     */
    private String payOrderNo;//支付订单号

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }
}
