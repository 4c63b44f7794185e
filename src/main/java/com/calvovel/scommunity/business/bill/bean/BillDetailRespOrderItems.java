/*
 * Holds one fee line of a bill detail: its name and amount.
 */
package com.calvovel.scommunity.business.bill.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 账单详情中的一项费用
 */
public class BillDetailRespOrderItems implements Serializable {
    /**
     * Serializable lets instances be put into a Bundle or Intent extras, as long as the fields are
     * serializable too; String and BigDecimal are.
     */
    private String chargeItemDesc;//费用名称
    /**
     * BigDecimal keeps the amount exact.
     */
    private BigDecimal payMoney;//金额

    public String getChargeItemDesc() {
        return chargeItemDesc;
    }

    public void setChargeItemDesc(String chargeItemDesc) {
        this.chargeItemDesc = chargeItemDesc;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }
}
