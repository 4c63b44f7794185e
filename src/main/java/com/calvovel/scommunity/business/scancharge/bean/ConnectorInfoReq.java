/*
 * Request body that holds a single charging connector id, read and written only through its getter
 * and setter.
 */
package com.calvovel.scommunity.business.scancharge.bean;

/**
 * 充电枪详情请求：扫码所得或手动输入的充电枪编号
 */
public class ConnectorInfoReq {

    private String connectorId;

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }
}
