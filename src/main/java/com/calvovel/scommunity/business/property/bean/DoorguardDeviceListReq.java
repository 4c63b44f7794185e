/*
 * Asks for the door-access devices of one community, sending a phone number with the community id,
 * which defaults to 0 if unset.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 门禁设备列表请求
 */
public class DoorguardDeviceListReq {
    private int communityId;//小区ID
    private String phone;//手机号

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
