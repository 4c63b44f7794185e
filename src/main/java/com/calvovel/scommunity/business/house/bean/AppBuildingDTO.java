/*
 * Mutable holder for one building row of a ScPageBuilding page; the primitive id defaults to 0
 * when never set.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 楼栋
 */
public class AppBuildingDTO {
    private int id;//楼栋ID
    private String buildingName;//楼栋名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
