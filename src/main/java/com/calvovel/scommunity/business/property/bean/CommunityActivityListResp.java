/*
 * One page of activities plus the total page count, so the caller knows whether another pageNum
 * exists: page 2 of totalPage 2 is the last.
 */
package com.calvovel.scommunity.business.property.bean;

import java.util.List;

/**
 * 社区活动列表
 */
public class CommunityActivityListResp {
    private List<CommunityActivityResp> dataList;//活动列表
    private int totalPage;//总页数

    public List<CommunityActivityResp> getDataList() {
        return dataList;
    }

    public void setDataList(List<CommunityActivityResp> dataList) {
        this.dataList = dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
