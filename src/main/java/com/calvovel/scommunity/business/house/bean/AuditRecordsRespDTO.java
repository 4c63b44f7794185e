/*
 * Holds the result of an audit record query as two lists of AuditRecordDTO. The first list holds
 * every audit record and the second holds the member records of the current house. It has only
 * accessors and a toString, with no logic of its own.
 */
package com.calvovel.scommunity.business.house.bean;

import java.util.List;

/**
 * 查询审核记录resp
 */

public class AuditRecordsRespDTO {

    /**
     * Either list may be null until its setter is called, because nothing here gives it a default.
     */
    private List<AuditRecordDTO> allAuditRecords;
    private List<AuditRecordDTO> currentHouseMemberRecords;

    public List<AuditRecordDTO> getAllAuditRecords() {
        return allAuditRecords;
    }

    public void setAllAuditRecords(List<AuditRecordDTO> allAuditRecords) {
        this.allAuditRecords = allAuditRecords;
    }

    public List<AuditRecordDTO> getCurrentHouseMemberRecords() {
        return currentHouseMemberRecords;
    }

    public void setCurrentHouseMemberRecords(List<AuditRecordDTO> currentHouseMemberRecords) {
        this.currentHouseMemberRecords = currentHouseMemberRecords;
    }

    @Override
    public String toString() {
        return "AuditRecordsRespDTO{" +
                "allAuditRecords=" + allAuditRecords +
                ", currentHouseMemberRecords=" + currentHouseMemberRecords +
                '}';
    }
}
