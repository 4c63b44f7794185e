/*
 * One step in a repair's handling history, pairing a status code with its handling time; it is
 * Serializable so that it can travel inside a serialized repair record.
 */
package com.calvovel.scommunity.business.repair.bean;

import java.io.Serializable;

/**
 * 报修处理记录：状态及其时间
 */
public class RepairHandleRecord implements Serializable {
    private String repairStatus;//COMMITED / HANDLING / COMPLICATE
    private String handleTime;//yyyy-MM-dd HH:mm:ss

    public String getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }
}
