/*
 * Holds one page of lost-and-found records with its paging counts: total counts records and
 * totalPage counts pages of pageSize.
 */
package com.calvovel.scommunity.business.goods.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻物启事/失物招领分页结果
 */
public class LostFoundListResp {

    private int pageNum;
    private int pageSize;
    private int total;
    private int totalPage;
    /**
     * Starts as an empty ArrayList, so a freshly built object returns a non-null list; setDataList
     * can still replace it with null.
     */
    private List<LostFoundDetail> dataList = new ArrayList<>();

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

    public List<LostFoundDetail> getDataList() {
        return dataList;
    }

    public void setDataList(List<LostFoundDetail> dataList) {
        this.dataList = dataList;
    }
}
