/*
 * Holds one page of bills: dataList holds the rows and totalPage tells the caller whether to ask
 * for more.
 */
package com.calvovel.scommunity.business.bill.bean;

import java.util.List;

/**
 * 一页账单
 */
public class BillListRespOrders {
    private List<BillListRespOrdersList> dataList;//账单
    /**
     * More pages remain while the requested pageNum is below totalPage.
     */
    private int totalPage;//总页数

    public List<BillListRespOrdersList> getDataList() {
        return dataList;
    }

    public void setDataList(List<BillListRespOrdersList> dataList) {
        this.dataList = dataList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
