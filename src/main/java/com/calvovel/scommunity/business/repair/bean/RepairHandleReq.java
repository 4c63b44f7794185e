/*
 * Identifies the user and the repair to be marked done; both ids default to 0 when unset, and the
 * bean does no checking.
 */
package com.calvovel.scommunity.business.repair.bean;

/**
 * 标记报修完成请求
 */
public class RepairHandleReq {
    private int userId;//用户ID
    private int repairId;//报修ID

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRepairId() {
        return repairId;
    }

    public void setRepairId(int repairId) {
        this.repairId = repairId;
    }
}
