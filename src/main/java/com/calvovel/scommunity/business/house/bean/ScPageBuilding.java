/*
 * Holds one page of buildings and the total page count to compare against
 * BuildingListReqDTO.pageNum; dataList has no initializer, so it stays null until set.
 */
package com.calvovel.scommunity.business.house.bean;

import java.util.List;

/**
 * 楼栋分页结果
 */
public class ScPageBuilding {
    private List<AppBuildingDTO> dataList;
    private int totalPage;

    public List<AppBuildingDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<AppBuildingDTO> dataList) {
        this.dataList = dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
