/*
 * One page of enrolled users nested inside ActivityDetailResp. It has its own total page count, so
 * the users can be paged apart from the detail.
 */
package com.calvovel.scommunity.business.property.bean;

import java.util.List;

/**
 * 活动报名人员（分页）
 */
public class CommunityActivityUserList {
    private List<CommunityActivityUser> dataList;//人员列表
    private int totalPage;//总页数

    public List<CommunityActivityUser> getDataList() {
        return dataList;
    }

    public void setDataList(List<CommunityActivityUser> dataList) {
        this.dataList = dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
