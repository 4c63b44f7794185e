/*
 * Has the same paging shape as ScPageBuilding, but its items are AppHouseDTO from the login
 * package, so house entries here share that type with the login code; dataList stays null until
 * set.
 */
package com.calvovel.scommunity.business.house.bean;

import com.calvovel.scommunity.business.login.phoneLogin.bean.AppHouseDTO;

import java.util.List;

/**
 * 房号分页结果
 */
public class ScPageHouse {
    private List<AppHouseDTO> dataList;
    private int totalPage;

    public List<AppHouseDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<AppHouseDTO> dataList) {
        this.dataList = dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
