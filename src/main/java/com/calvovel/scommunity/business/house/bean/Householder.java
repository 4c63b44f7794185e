/*
 * Serializable resident entry whose role code uses the same 0/1/2 scheme as AuditHouseReqDTO and
 * AuditRecordDTO. An unset role stays 0 and so reads as owner.
 */
package com.calvovel.scommunity.business.house.bean;

import java.io.Serializable;

/**
 * 住户
 */
public class Householder implements Serializable {
    private String householderName;//姓名
    private String mobilephone;//手机号
    private int householderRole;//身份 0-业主 1-家属 2-租客

    public String getHouseholderName() {
        return householderName;
    }

    public void setHouseholderName(String householderName) {
        this.householderName = householderName;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public int getHouseholderRole() {
        return householderRole;
    }

    public void setHouseholderRole(int householderRole) {
        this.householderRole = householderRole;
    }
}
