/*
 * One page of repair records; dataList is null unless it has been set, unlike ChargeOrderPageResp,
 * which starts with an empty list.
 */
package com.calvovel.scommunity.business.repair.bean;

import java.util.List;

/**
 * 报修记录分页结果
 */
public class RepairPageResp {
    private List<RepairPageRespList> dataList;//本页记录
    private int totalPage;//总页数

    public List<RepairPageRespList> getDataList() {
        return dataList;
    }

    public void setDataList(List<RepairPageRespList> dataList) {
        this.dataList = dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
