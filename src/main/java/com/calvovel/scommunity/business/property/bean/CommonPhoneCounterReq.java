/*
 * Optional location used to order communities nearest first. Both coordinates are strings and may
 * be left null when no location is known.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 常用电话小区请求（按位置由近到远，位置可为空）
 */
public class CommonPhoneCounterReq {
    private String latitude;//纬度
    private String longitude;//经度

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
