/*
 * One page of common phone entries with the total page count. A caller pages until its pageNum
 * reaches totalPage: totalPage 3 means pages 1 to 3.
 */
package com.calvovel.scommunity.business.property.bean;

import java.util.List;

/**
 * 小区常用电话列表
 */
public class CommonPhoneListResp {
    private List<CommonPhoneDetail> dataList;//电话列表
    private int totalPage;//总页数

    public List<CommonPhoneDetail> getDataList() {
        return dataList;
    }

    public void setDataList(List<CommonPhoneDetail> dataList) {
        this.dataList = dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
