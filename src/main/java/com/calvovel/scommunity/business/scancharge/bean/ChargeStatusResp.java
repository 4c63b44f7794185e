/*
 * Holds the state of one charge, keyed by startChargeSeq. It carries the community and connector,
 * a connector status and a sequence status (each a code plus a description), the create, start and
 * end times, money and energy totals, and three current and three voltage readings. It is a plain
 * bean with no logic, and unlike the order and connector response beans it does not implement
 * Serializable. Every reading is a string, so units and precision come from whoever sets it.
 */
package com.calvovel.scommunity.business.scancharge.bean;

/**
 * Because the class does not implement Serializable, Java object serialization of an instance
 * fails with NotSerializableException.
 */
public class ChargeStatusResp {
    private int communityId;
    private String communityName;
    private String connectorId;
    /**
     * connectorStatus and startChargeSeqStat are int codes whose descriptions live in separate
     * String fields. Both codes start at 0, and nothing ties a description to its code.
     */
    private int connectorStatus;
    private String connectorStatusDesc;
    private String createTime;
    /**
     * currentA, currentB and currentC, like voltageA, voltageB and voltageC, are separate strings
     * set one at a time. Setting one leaves the others unchanged, and no numeric or range check is
     * made on any of them.
     */
    private String currentA;
    private String currentB;
    private String currentC;
    /**
     * elecMoney, serviceMoney and totalMoney are not linked by any code here, so setting a part
     * does not recompute the total.
     */
    private String elecMoney;
    private String endTime;
    private String serviceMoney;
    /**
     * soc is kept as the given text, with no parsing or range check.
     */
    private String  soc;
    private String startChargeSeq;
    private int startChargeSeqStat;
    private String startChargeSeqStatDesc;
    private String startTime;
    private String totalMoney;
    private String totalPower;
    private String voltageA;
    private String voltageB;
    private String voltageC;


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

    public int getConnectorStatus() {
        return connectorStatus;
    }

    public void setConnectorStatus(int connectorStatus) {
        this.connectorStatus = connectorStatus;
    }

    public String getConnectorStatusDesc() {
        return connectorStatusDesc;
    }

    public void setConnectorStatusDesc(String connectorStatusDesc) {
        this.connectorStatusDesc = connectorStatusDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrentA() {
        return currentA;
    }

    public void setCurrentA(String currentA) {
        this.currentA = currentA;
    }

    public String getCurrentB() {
        return currentB;
    }

    public void setCurrentB(String currentB) {
        this.currentB = currentB;
    }

    public String getCurrentC() {
        return currentC;
    }

    public void setCurrentC(String currentC) {
        this.currentC = currentC;
    }

    public String getElecMoney() {
        return elecMoney;
    }

    public void setElecMoney(String elecMoney) {
        this.elecMoney = elecMoney;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getSoc() {
        return soc;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public String getStartChargeSeq() {
        return startChargeSeq;
    }

    public void setStartChargeSeq(String startChargeSeq) {
        this.startChargeSeq = startChargeSeq;
    }

    /**
     * Returns the raw sequence status code. A response in which it was never set gives 0, the same
     * as an explicit 0.
     */
    public int getStartChargeSeqStat() {
        return startChargeSeqStat;
    }

    public void setStartChargeSeqStat(int startChargeSeqStat) {
        this.startChargeSeqStat = startChargeSeqStat;
    }

    public String getStartChargeSeqStatDesc() {
        return startChargeSeqStatDesc;
    }

    public void setStartChargeSeqStatDesc(String startChargeSeqStatDesc) {
        this.startChargeSeqStatDesc = startChargeSeqStatDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getVoltageA() {
        return voltageA;
    }

    public void setVoltageA(String voltageA) {
        this.voltageA = voltageA;
    }

    public String getVoltageB() {
        return voltageB;
    }

    public void setVoltageB(String voltageB) {
        this.voltageB = voltageB;
    }

    public String getVoltageC() {
        return voltageC;
    }

    public void setVoltageC(String voltageC) {
        this.voltageC = voltageC;
    }

    @Override
    public String toString() {
        // Lists all 22 fields in declaration order, quoting strings and leaving communityId and
        // the two status codes bare. With nothing set it prints communityId=0, connectorStatus=0,
        // startChargeSeqStat=0 and 'null' for each of the other 19 fields.
        return "ChargeStatusResp{" +
                "communityId=" + communityId +
                ", communityName='" + communityName + '\'' +
                ", connectorId='" + connectorId + '\'' +
                ", connectorStatus=" + connectorStatus +
                ", connectorStatusDesc='" + connectorStatusDesc + '\'' +
                ", createTime='" + createTime + '\'' +
                ", currentA='" + currentA + '\'' +
                ", currentB='" + currentB + '\'' +
                ", currentC='" + currentC + '\'' +
                ", elecMoney='" + elecMoney + '\'' +
                ", endTime='" + endTime + '\'' +
                ", serviceMoney='" + serviceMoney + '\'' +
                ", soc='" + soc + '\'' +
                ", startChargeSeq='" + startChargeSeq + '\'' +
                ", startChargeSeqStat=" + startChargeSeqStat +
                ", startChargeSeqStatDesc='" + startChargeSeqStatDesc + '\'' +
                ", startTime='" + startTime + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", totalPower='" + totalPower + '\'' +
                ", voltageA='" + voltageA + '\'' +
                ", voltageB='" + voltageB + '\'' +
                ", voltageC='" + voltageC + '\'' +
                '}';
    }
}
