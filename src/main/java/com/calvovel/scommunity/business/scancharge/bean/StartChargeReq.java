/*
 * Bundles a connector id, a qrcode string and an int user id into a serializable request bean,
 * with no checks on any of them.
 */
package com.calvovel.scommunity.business.scancharge.bean;

import java.io.Serializable;

public class StartChargeReq implements Serializable {
    /**
     * 充电枪ID
     */
    private String connectorId;
    /**
     * 二维码
     */
    private String qrcode;
    /**
     * userId
     */
    private int userId;

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Quotes both strings and leaves userId bare, so connectorId "A1" with no qrcode and no
        // user prints StartChargeReq{connectorId='A1', qrcode='null', userId=0}.
        return "StartChargeReq{" +
                "connectorId='" + connectorId + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", userId=" + userId +
                '}';
    }
}
