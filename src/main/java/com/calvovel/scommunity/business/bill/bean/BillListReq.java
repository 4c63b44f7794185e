/*
 * Carries the filter and paging for a bill list request: one of the two ids picks a house or a
 * parking space, userId names the user, and pageNum with pageSize pick the page.
 */
package com.calvovel.scommunity.business.bill.bean;

/**
 * 账单列表的请求参数：houseId 与 parkingSpaceId 只设其一
 */
public class BillListReq {
    /**
     * An Integer, so it stays null until setHouseId is called; the setter takes an int, so it can
     * set a value but can never put null back.
     */
    private Integer houseId;//房屋id
    private Integer parkingSpaceId;//车位id
    private int userId;//用户id
    private int pageNum;//页码，从1开始
    private int pageSize;//每页条数

    public Integer getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public Integer getParkingSpaceId() {
        return parkingSpaceId;
    }

    public void setParkingSpaceId(int parkingSpaceId) {
        this.parkingSpaceId = parkingSpaceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
