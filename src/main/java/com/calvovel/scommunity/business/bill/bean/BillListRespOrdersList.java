/*
 * Holds one month's bill row within a page: its number, its year and month, its amount and whether
 * it is paid.
 */
package com.calvovel.scommunity.business.bill.bean;

import java.math.BigDecimal;

/**
 * 一个月的账单
 */
public class BillListRespOrdersList {
    private String orderNo;//账单编号
    private int orderYear;//年
    /**
     * Only orderYear and orderMonth together name the month, since a month number alone repeats
     * every year.
     */
    private int orderMonth;//月
    private BigDecimal payMoney;//金额
    /**
     * Test orderStatus == 0 for an unpaid bill; any other value means paid, so checking for one
     * particular paid code would miss some paid rows.
     */
    private int orderStatus;//0-欠费 其他-已缴

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderYear() {
        return orderYear;
    }

    public void setOrderYear(int orderYear) {
        this.orderYear = orderYear;
    }

    public int getOrderMonth() {
        return orderMonth;
    }

    public void setOrderMonth(int orderMonth) {
        this.orderMonth = orderMonth;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
