/*
 * Holds one charge order with the same fields, types and toString layout as ChargeOrderInfoResp,
 * except that the two unit prices elecPrice and servicePrice are left out. It is a plain
 * serializable bean: setters store values unchanged, getters return them and toString prints them.
 * Money, energy and time values are strings, so no rounding or parsing happens here.
 */
package com.calvovel.scommunity.business.scancharge.bean;

import java.io.Serializable;

/**
 * The serialization rule is the same as for ChargeOrderInfoResp: with no serialVersionUID
 * declared, any change to the field list changes the derived id and stops older streams from
 * reading back.
 */
public class ChargeOrderPageRespList implements Serializable {
    /**
     *社区Id
     */
    private int communityId;
    /**
     * 社区名称
     */
    private String communityName;
    /**
     *充电枪id
     */
    private String connectorId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 支付标记(支付状态)
     */
    private int payFlag;
    /**
     * 支付订单号
     */
    private String payOrderNo;
    /**
     * 充电序列号
     */
    private String startChargeSeq;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 订单状态
     */
    private int status;
    /**
     * 订单状态描述
     */
    private String statusDesc;
    /**
     * 订单停止原因
     */
    private int stopReason;
    /**
     * 停止订单原因描述
     */
    private String stopReasonDesc;
    /**
     * 电费
     */
    private String totalElecMoney;
    /**
     * 总金额
     */
    private String totalMoney;
    /**
     * 充电电量
     */
    private String totalPower;
    /**
     * 总服务费
     */
    private String totalServiceMoney;
    /**
     * 更新时间
     */
    private String  updateTime;
    /**
     * userId
     */
    private int userId;

    /**
     * Unset int fields read as 0 and unset strings as null. The setters accept anything, including
     * negative ids and empty strings, without checks.
     */
    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getStartChargeSeq() {
        return startChargeSeq;
    }

    public void setStartChargeSeq(String startChargeSeq) {
        this.startChargeSeq = startChargeSeq;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * status and statusDesc, like stopReason and stopReasonDesc, are stored separately. Nothing
     * here keeps a description matching its code, so both must be set together.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getStopReason() {
        return stopReason;
    }

    public void setStopReason(int stopReason) {
        this.stopReason = stopReason;
    }

    public String getStopReasonDesc() {
        return stopReasonDesc;
    }

    public void setStopReasonDesc(String stopReasonDesc) {
        this.stopReasonDesc = stopReasonDesc;
    }

    /**
     * totalElecMoney, totalMoney, totalPower and totalServiceMoney are independent strings. This
     * bean never checks that the total equals the electricity part plus the service part, for
     * example that "10.00" plus "2.00" gives "12.00".
     */
    public String getTotalElecMoney() {
        return totalElecMoney;
    }

    public void setTotalElecMoney(String totalElecMoney) {
        this.totalElecMoney = totalElecMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }

    public String getTotalServiceMoney() {
        return totalServiceMoney;
    }

    public void setTotalServiceMoney(String totalServiceMoney) {
        this.totalServiceMoney = totalServiceMoney;
    }

    /**
     * updateTime and createTime are separate strings that are never compared or ordered, so an
     * update time earlier than the create time is stored as given.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, with strings in single quotes and ints bare. A row
        // with only userId set to 7 prints communityId=0, payFlag=0, status=0, stopReason=0, every
        // string as 'null', and userId=7.
        return "ChargeOrderPageRespList{" +
                "communityId=" + communityId +
                ", communityName='" + communityName + '\'' +
                ", connectorId='" + connectorId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", payFlag=" + payFlag +
                ", payOrderNo='" + payOrderNo + '\'' +
                ", startChargeSeq='" + startChargeSeq + '\'' +
                ", startTime='" + startTime + '\'' +
                ", status=" + status +
                ", statusDesc='" + statusDesc + '\'' +
                ", stopReason=" + stopReason +
                ", stopReasonDesc='" + stopReasonDesc + '\'' +
                ", totalElecMoney='" + totalElecMoney + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", totalPower='" + totalPower + '\'' +
                ", totalServiceMoney='" + totalServiceMoney + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userId=" + userId +
                '}';
    }
}
