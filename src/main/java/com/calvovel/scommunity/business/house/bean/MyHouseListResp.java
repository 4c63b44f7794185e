/*
 * Describes one house the user is linked to, as returned in the my-house list. MyHouse renders
 * each instance as a row, reading communityName, houseName, houseId and householderRole. It passes
 * some of these on to the rental and detail screens. Because the class is Serializable, instances
 * can be put into an Intent or Bundle.
 */
package com.calvovel.scommunity.business.house.bean;

import java.io.Serializable;

public class MyHouseListResp implements Serializable {
    /**
     * Sent as the houseId extra to both RentalHouse and HouseDetail. HouseDetail uses it as the
     * key of its detail request.
     */
    private int houseId;
    private int liveId;
    private String houseNo;
    private int buildingId;
    private String buildingNo;
    private String buildingName;
    /**
     * floor and unitNo are boxed Integer, so unlike the int fields they can be null when the reply
     * lacks them. Unboxing a null value would throw NullPointerException.
     */
    private Integer floor;
    private Integer unitNo;
    /**
     * Shown as the row's house number in MyHouse. It is passed on as houseName to RentalHouse and
     * as buildingHouseId to HouseDetail, which displays it in its header.
     */
    private String houseName;
    private int communityId;
    /**
     * Shown as the row's community name and forwarded as the communityName extra to RentalHouse.
     */
    private String communityName;
    /**
     * Role of the user for this house. In MyHouse, 0, 1 and 2 give the labels owner, family member
     * and tenant, and only 0 shows and enables the rental and detail actions. Any other value
     * leaves the label empty.
     */
    private int householderRole;
    private String facePicture;
    private int householderId;

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public Integer getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getHouseholderRole() {
        return householderRole;
    }

    public void setHouseholderRole(int householderRole) {
        this.householderRole = householderRole;
    }

    public String getFacePicture() {
        return facePicture;
    }

    public void setFacePicture(String facePicture) {
        this.facePicture = facePicture;
    }


    public int getHouseholderId() {
        return householderId;
    }

    public void setHouseholderId(int householderId) {
        this.householderId = householderId;
    }

    /**
     * String fields are wrapped in single quotes and null fields print as null. For example, a
     * missing houseNo appears as houseNo='null'.
     */
    @Override
    public String toString() {
        return "MyHouseListResp{" +
                "houseId=" + houseId +
                ", liveId=" + liveId +
                ", houseNo='" + houseNo + '\'' +
                ", buildingId=" + buildingId +
                ", buildingNo='" + buildingNo + '\'' +
                ", buildingName='" + buildingName + '\'' +
                ", floor=" + floor +
                ", unitNo=" + unitNo +
                ", houseName='" + houseName + '\'' +
                ", communityId=" + communityId +
                ", communityName='" + communityName + '\'' +
                ", householderRole=" + householderRole +
                ", facePicture='" + facePicture + '\'' +
                ", householderId=" + householderId +
                '}';
    }
}
