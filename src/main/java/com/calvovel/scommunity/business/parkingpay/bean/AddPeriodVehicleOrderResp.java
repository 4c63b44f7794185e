/*
 * Result of creating a monthly order: the payment order number the server returns, behind one
 * getter and setter.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

/**
 * 创建包月订单的返回结果
 */
public class AddPeriodVehicleOrderResp {
    private String payOrderNo;//支付订单号

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }
}
