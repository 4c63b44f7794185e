/*
 * Both ids are boxed Integer, so an unset one stays null rather than 0, unlike the int ids in the
 * other request types here.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 删除房屋关系请求
 */
public class DeleteHouseRelationShipReqDTO {
    private Integer currentUserId;//登录人ID
    private Integer recordId;//审核记录ID

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }
}
