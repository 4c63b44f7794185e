/*
 * Holds the decoded house detail reply: one House and the people registered to it. HouseDetail
 * reads the community name from house and copies householders into its list adapter.
 */
package com.calvovel.scommunity.business.house.bean;

import java.io.Serializable;
import java.util.List;

public class HouseDetailResp implements Serializable {
    private House house;
    /**
     * Each entry becomes one row in HouseDetail, showing name, phone and a role icon.
     */
    private List<Householder> householders;

    public House getHouse() {
        return house;
    }

    public void setHouse(House house) {
        this.house = house;
    }

    public List<Householder> getHouseholders() {
        return householders;
    }

    public void setHouseholders(List<Householder> householders) {
        this.householders = householders;
    }

    @Override
    public String toString() {
        return "HouseDetailResp{" +
                "house=" + house +
                ", householders=" + householders +
                '}';
    }
}
