/*
 * One page of charging orders together with the paging figures reported with it: the page number
 * and size, the total count and the page count.
 */
package com.calvovel.scommunity.business.scancharge.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电订单分页结果
 */
public class ChargeOrderPageResp {

    private int pageNum;
    private int pageSize;
    private int total;
    private int totalPage;
    /**
     * Starts as an empty list, so callers can iterate without a null check unless setDataList is
     * given null.
     */
    private List<ChargeOrderPageRespList> dataList = new ArrayList<>();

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ChargeOrderPageRespList> getDataList() {
        return dataList;
    }

    public void setDataList(List<ChargeOrderPageRespList> dataList) {
        this.dataList = dataList;
    }
}
