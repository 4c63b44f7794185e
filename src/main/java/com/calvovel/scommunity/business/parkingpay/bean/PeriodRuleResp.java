/*
 * Monthly rule returned by the server, giving the amount charged per month as a BigDecimal.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

import java.math.BigDecimal;

/**
 * 包月规则
 */
public class PeriodRuleResp {
    private BigDecimal amount;//每月金额

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
