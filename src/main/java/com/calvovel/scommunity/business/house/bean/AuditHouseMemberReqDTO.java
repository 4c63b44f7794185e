/*
 * Carries a family member review decision: who reviews, which audit record, and the status.
 * HouseAudit fills all three fields in submitReview and passes the object to its presenter.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 审核家属请求
 */

public class AuditHouseMemberReqDTO {
    private Integer currentUserId;//登录人ID
    private Integer recordId;//审核记录ID
    private Integer reviewStatus;//审核状态 1-通过 2-驳回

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

    public Integer getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(Integer reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    /**
     * Prints all three fields in order. For example, ids 5 and 12 with status 1 print as
     * AuditHouseMemberReqDTO{currentUserId=5, recordId=12, reviewStatus=1}.
     */
    @Override
    public String toString() {
        return "AuditHouseMemberReqDTO{" +
                "currentUserId=" + currentUserId +
                ", recordId=" + recordId +
                ", reviewStatus=" + reviewStatus +
                '}';
    }
}
