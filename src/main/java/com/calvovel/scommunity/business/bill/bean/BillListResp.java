/*
 * Holds one bill list reply: the community and house names, the total owed across all of the
 * bills, and one page of bills in orders.
 */
package com.calvovel.scommunity.business.bill.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 账单列表的返回结果
 */
public class BillListResp {
    private String communityName;//小区名称
    private String houseName;//房屋名称
    /**
     * BigDecimal keeps the total as an exact decimal, so cents don't drift the way a double would.
     */
    private BigDecimal payMoney;//欠费总额
    private BillListRespOrders orders;//分页的账单

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public BillListRespOrders getOrders() {
        return orders;
    }

    public void setOrders(BillListRespOrders orders) {
        this.orders = orders;
    }
}
