/*
 * Describes one charging connector as a serializable bean. It carries the community it belongs to,
 * its name and type, its lock, park and overall status (each a code with a description), and its
 * rated current, power and voltage range. Unlike the order beans, the ratings are numeric: power
 * is a double, and current and the voltage limits are ints. There is no logic beyond storing,
 * returning and printing the values.
 */
package com.calvovel.scommunity.business.scancharge.bean;

import java.io.Serializable;

/**
 * As with the other serializable beans here, no serialVersionUID is declared, so any change to the
 * fields changes the derived id.
 */
public class ConnectorInfoResp  implements Serializable {

    private String communityName;
    private int communityId;
    private String connectorId;
    private String connectorName;
    /**
     * connectorType, lockStatus, parkStatus and status each pair an int code with a Desc string.
     * They are set separately, and nothing maps one to the other.
     */
    private int connectorType;
    private String connectorTypeDesc;
    /**
     * 额定电流
     */
    private int current;
    private int lockStatus;
    private String lockStatusDesc;
    /**
     * 国家标准
     */
    private int nationalStandard;
    private String parkNo;
    private int parkStatus;
    private String parkStatusDesc;
    /**
     * 额定功率
     */
    private double power;
    private int status;
    private String statusDesc;
    /**
     * 额定电压下限
     */
    private int voltageLowerLimits;
    /**
     * 额定电压上限
     */
    private int voltageUpperLimits;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getConnectorName() {
        return connectorName;
    }

    public void setConnectorName(String connectorName) {
        this.connectorName = connectorName;
    }

    public int getConnectorType() {
        return connectorType;
    }

    public void setConnectorType(int connectorType) {
        this.connectorType = connectorType;
    }

    public String getConnectorTypeDesc() {
        return connectorTypeDesc;
    }

    public void setConnectorTypeDesc(String connectorTypeDesc) {
        this.connectorTypeDesc = connectorTypeDesc;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getLockStatusDesc() {
        return lockStatusDesc;
    }

    public void setLockStatusDesc(String lockStatusDesc) {
        this.lockStatusDesc = lockStatusDesc;
    }

    /**
     * Returns the stored int as is; unlike the status fields it has no description companion.
     */
    public int getNationalStandard() {
        return nationalStandard;
    }

    public void setNationalStandard(int nationalStandard) {
        this.nationalStandard = nationalStandard;
    }

    public String getParkNo() {
        return parkNo;
    }

    public void setParkNo(String parkNo) {
        this.parkNo = parkNo;
    }

    public int getParkStatus() {
        return parkStatus;
    }

    public void setParkStatus(int parkStatus) {
        this.parkStatus = parkStatus;
    }

    public String getParkStatusDesc() {
        return parkStatusDesc;
    }

    public void setParkStatusDesc(String parkStatusDesc) {
        this.parkStatusDesc = parkStatusDesc;
    }

    /**
     * power is a double, so toString prints it with a decimal point, for example 7.0 when it is
     * set to 7. current and the voltage limits print as whole numbers.
     */
    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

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

    public int getVoltageLowerLimits() {
        return voltageLowerLimits;
    }

    /**
     * The lower and upper voltage limits are set independently and never compared. A lower limit
     * above the upper one, or a 0 left from an unset field, is stored as is.
     */
    public void setVoltageLowerLimits(int voltageLowerLimits) {
        this.voltageLowerLimits = voltageLowerLimits;
    }

    public int getVoltageUpperLimits() {
        return voltageUpperLimits;
    }

    public void setVoltageUpperLimits(int voltageUpperLimits) {
        this.voltageUpperLimits = voltageUpperLimits;
    }

    @Override
    public String toString() {
        // Prints communityName before communityId, following this class's declaration order rather
        // than the order the other beans use. Strings are quoted and numbers bare, so an empty
        // instance shows power=0.0 and 0 for each int.
        return "ConnectorInfoResp{" +
                "communityName='" + communityName + '\'' +
                ", communityId=" + communityId +
                ", connectorId='" + connectorId + '\'' +
                ", connectorName='" + connectorName + '\'' +
                ", connectorType=" + connectorType +
                ", connectorTypeDesc='" + connectorTypeDesc + '\'' +
                ", current=" + current +
                ", lockStatus=" + lockStatus +
                ", lockStatusDesc='" + lockStatusDesc + '\'' +
                ", nationalStandard=" + nationalStandard +
                ", parkNo='" + parkNo + '\'' +
                ", parkStatus=" + parkStatus +
                ", parkStatusDesc='" + parkStatusDesc + '\'' +
                ", power=" + power +
                ", status=" + status +
                ", statusDesc='" + statusDesc + '\'' +
                ", voltageLowerLimits=" + voltageLowerLimits +
                ", voltageUpperLimits=" + voltageUpperLimits +
                '}';
    }
}
