/*
 * One page of visitor invitations plus the total page count, so a list screen can tell whether
 * another page exists.
 */
package com.calvovel.scommunity.business.visit.bean;

import java.util.List;

/**
 * 访客邀请分页结果
 */
public class VisitorListResp {
    /**
     * Null until set, so check it before iterating.
     */
    private List<VisitorListDataResp> dataList;
    private int totalPage;

    public List<VisitorListDataResp> getDataList() {
        return dataList;
    }

    public void setDataList(List<VisitorListDataResp> dataList) {
        this.dataList = dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
