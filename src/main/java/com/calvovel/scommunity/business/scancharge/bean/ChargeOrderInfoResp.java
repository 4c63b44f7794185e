/*
 * Holds one charge order as a plain serializable bean: community, connector, times, payment,
 * status and stop reason, plus money and energy figures with their unit prices. Values go in only
 * through the setters and come out through the getters or toString. Nothing is computed,
 * cross-checked or defaulted beyond Java's own field defaults. Amounts, prices, energy and times
 * are all strings, so their format and precision are whatever the caller sets.
 */
package com.calvovel.scommunity.business.scancharge.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that id, and a stream written before the change will no longer read
 * back.
 */
public class ChargeOrderInfoResp implements Serializable {
    /**
     * 社区Id
     */
    private int communityId;
    /**
     * 社区名称
     */
    private String communityName;
    /**
     * 充电枪ID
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
    private int  payFlag;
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
     * 总电费
     */
    private String totalElecMoney;
    /**
     * 电费单价
     */
    private String elecPrice;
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
     * 服务费单价
     */
    private String servicePrice;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 用户id
     */
    private int userId;

    /**
     * The int fields start at 0 and the String fields at null. An order whose community, status,
     * pay flag, stop reason or user was never set reads back as 0 here and in toString, and cannot
     * be told apart from an explicit 0.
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

    /**
     * The raw pay flag is returned with no mapping to a meaning. Unlike status and stopReason,
     * payFlag has no paired description field.
     */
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
     * status and statusDesc are set independently, so nothing keeps the description in step with
     * the code. A caller that changes one must also set the other.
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

    /**
     * As with status, stopReason and stopReasonDesc are separate fields and no link between them
     * is enforced here.
     */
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
     * The money figures are strings, and nothing here checks that totalMoney equals totalElecMoney
     * plus totalServiceMoney. Any such arithmetic must parse the strings first: "12.50" and "3.00"
     * give 15.50 only after conversion.
     */
    public String getTotalElecMoney() {
        return totalElecMoney;
    }

    public void setTotalElecMoney(String totalElecMoney) {
        this.totalElecMoney = totalElecMoney;
    }

    /**
     * elecPrice and servicePrice exist here but not in ChargeOrderPageRespList, so copying between
     * the two beans has nowhere to put them.
     */
    public String getElecPrice() {
        return elecPrice;
    }

    public void setElecPrice(String elecPrice) {
        this.elecPrice = elecPrice;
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

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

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
        // Builds the text in field order, quoting every String field and leaving int fields bare.
        // A null string prints as 'null' inside the quotes, so an unset communityName shows as
        // communityName='null' and an unset status shows as status=0.
        return "ChargeOrderInfoResp{" +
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
                ", elecPrice='" + elecPrice + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", totalPower='" + totalPower + '\'' +
                ", totalServiceMoney='" + totalServiceMoney + '\'' +
                ", servicePrice='" + servicePrice + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userId=" + userId +
                '}';
    }
}
