/*
 * Paging request for the house numbers within one building, the same shape as BuildingListReqDTO
 * one level down; all three ints stay 0 if not set.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 房号分页请求
 */
public class HouseListReqDTO {
    private int buildingId;//楼栋ID
    private int pageNum;//页码
    private int pageSize;//每页条数

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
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
