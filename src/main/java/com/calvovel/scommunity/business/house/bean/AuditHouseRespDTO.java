/*
 * Holds one int outcome; if the field is never set it stays 0, which reads as pending.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 房屋认证结果
 */
public class AuditHouseRespDTO {
    private int auditResult;//0-待审核 1-已通过 2-已驳回

    public int getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }
}
