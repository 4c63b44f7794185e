/*
 * Bundles a connector id, a startChargeSeq and an int user id into a request bean with plain
 * setters and no checks; unlike StartChargeReq, it does not implement Serializable.
 */
package com.calvovel.scommunity.business.scancharge.bean;

public class StopChargeReq {

    private String connectorId;
    private String startChargeSeq;
    private int userId;

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getStartChargeSeq() {
        return startChargeSeq;
    }

    public void setStartChargeSeq(String startChargeSeq) {
        this.startChargeSeq = startChargeSeq;
    }

    @Override
    public String toString() {
        // Prints connectorId and startChargeSeq quoted and userId bare, in field declaration order
        // rather than the order of the getters above.
        return "StopChargeReq{" +
                "connectorId='" + connectorId + '\'' +
                ", startChargeSeq='" + startChargeSeq + '\'' +
                ", userId=" + userId +
                '}';
    }
}
