/*
 * One door-access device, with an id, a location name for display and the device code.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 门禁设备
 */
public class DoorguardDeviceListResp {
    private int id;//设备ID
    private String name;//位置名称
    /**
     * The value sent as code in DoorguardDeviceOpenReq to open this door.
     */
    private String deviceCode;//设备编码

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
