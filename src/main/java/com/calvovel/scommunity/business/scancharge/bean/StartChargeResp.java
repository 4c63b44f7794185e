/*
 * Wraps a single startChargeSeq string in a serializable bean and stores it without checks;
 * ChargeStatusReq and StopChargeReq carry a field of the same name.
 */
package com.calvovel.scommunity.business.scancharge.bean;

import java.io.Serializable;

public class StartChargeResp implements Serializable {

    private String startChargeSeq;

    public String getStartChargeSeq() {
        return startChargeSeq;
    }

    public void setStartChargeSeq(String startChargeSeq) {
        this.startChargeSeq = startChargeSeq;
    }

    @Override
    public String toString() {
        return "StartChargeResp{" +
                "startChargeSeq='" + startChargeSeq + '\'' +
                '}';
    }
}
