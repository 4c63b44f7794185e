/*
 * Request body for fetching one charge rule. PeriodApi.getPeriodRule passes it to
 * ParkingPayRequests.getPeriodRule, and its only field, chargeRuleId, is 0 unless set.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

import java.io.Serializable;

public class PeriodRuleReq implements Serializable {
    private int chargeRuleId;//收费规则的id

    public int getChargeRuleId() {
        return chargeRuleId;
    }

    public void setChargeRuleId(int chargeRuleId) {
        this.chargeRuleId = chargeRuleId;
    }

    @Override
    public String toString() {
        return "PeriodRuleReq{" +
                "chargeRuleId=" + chargeRuleId +
                '}';
    }
}
