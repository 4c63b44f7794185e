package com.calvovel.scommunity.business.message.bean;

/**
 * 物业通知列表请求
 */
public class PropertyNoticeListReq {
    private int pageNo;//页码，从1开始
    private int rows;//每页条数
    private int userId;//用户ID
    private int read;//-1 全部，0 未读，1 已读

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
