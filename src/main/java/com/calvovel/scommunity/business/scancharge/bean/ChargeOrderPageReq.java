/*
 * Page request for a user's charging orders, with two optional filters held as Integer so that
 * null can mean not set.
 */
package com.calvovel.scommunity.business.scancharge.bean;

/**
 * 充电订单分页请求。orderStatus、payFlag 不设置时不发送（不筛选）
 */
public class ChargeOrderPageReq {

    private int pageNum;
    private int pageSize;
    private int userId;
    /**
     * 2：充电中的订单
     */
    private Integer orderStatus;
    /**
     * 0：待支付，1：已支付
     */
    private Integer payFlag;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    /**
     * Takes a primitive and boxes it, so once set, the filter cannot be cleared back to null
     * through this bean.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getPayFlag() {
        return payFlag;
    }

    /**
     * Works like setOrderStatus: any call turns the filter on.
     */
    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }
}
