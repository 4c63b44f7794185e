package com.calvovel.scommunity.business.message.bean;

import java.util.List;

/**
 * 物业通知分页结果
 */
public class PropertyNoticeListResp {
    private List<PropertyNoticeResp> dataList;
    private int totalPage;
    private int total;//符合条件的通知总数

    public List<PropertyNoticeResp> getDataList() {
        return dataList;
    }

    public void setDataList(List<PropertyNoticeResp> dataList) {
        this.dataList = dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
