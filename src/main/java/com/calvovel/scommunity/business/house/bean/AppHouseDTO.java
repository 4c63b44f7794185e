package com.calvovel.scommunity.business.house.bean;

/**
 * 房号
 */
public class AppHouseDTO {
    private int id;//房屋ID
    private String houseNo;//房号
    private String houseNoDesc;//房号描述

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getHouseNoDesc() {
        return houseNoDesc;
    }

    public void setHouseNoDesc(String houseNoDesc) {
        this.houseNoDesc = houseNoDesc;
    }
}
