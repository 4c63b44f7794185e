/*
 * Request naming one house by int id; the id stays 0 if it is never set.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 房屋详情请求
 */
public class HouseDetailReq {
    private int houseId;//房屋ID

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }
}
