/*
 * Besides audit records, HouseRecordApi also sends this request to load communities.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 按用户查询审核记录请求
 */
public class UserIdReqDTO {
    private int userId;//用户ID

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
