/*
 * Request to open one door, naming the device by its code and the community it belongs to.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 开门请求
 */
public class DoorguardDeviceOpenReq {
    private String code;//设备编码
    private int communityId;//小区ID

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }
}
