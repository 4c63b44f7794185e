/*
 * Holds the bill number for a bill detail request.
 */
package com.calvovel.scommunity.business.bill.bean;

/**
 * 账单详情的请求参数
 */
public class BillDetailReq {
    /**
     * Null until setOrderNo is called.
     */
    private String orderNo;//账单编号

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
