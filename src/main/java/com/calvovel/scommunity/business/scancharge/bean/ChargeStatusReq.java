/*
 * Carries a single startChargeSeq string in a request bean; the setter stores it unchecked and
 * toString quotes it, so a null prints as startChargeSeq='null'.
 */
package com.calvovel.scommunity.business.scancharge.bean;

public class ChargeStatusReq {

    private String startChargeSeq;

    public String getStartChargeSeq() {
        return startChargeSeq;
    }

    public void setStartChargeSeq(String startChargeSeq) {
        this.startChargeSeq = startChargeSeq;
    }

    @Override
    public String toString() {
        return "ChargeStatusReq{" +
                "startChargeSeq='" + startChargeSeq + '\'' +
                '}';
    }
}
