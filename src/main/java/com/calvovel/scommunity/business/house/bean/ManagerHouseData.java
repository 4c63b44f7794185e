/*
 * Wraps one AuditRecordDTO with a house type string and three display flags (delete icon, delete
 * button, selected). It is Serializable, so it can travel as a whole, for example inside a Bundle.
 * Equality is defined only by the wrapped record, so two items with different flags or house types
 * still compare equal.
 */
package com.calvovel.scommunity.business.house.bean;

import java.io.Serializable;

public class ManagerHouseData implements Serializable {

    private String houseType;
    private AuditRecordDTO auditRecordDTO;
    /**
     * The three boolean flags start false and are changed only through their setters. None of them
     * takes part in equals.
     */
    private boolean isShowDelIcon;
    private boolean isShowDelBtn;
    private boolean isSelect;

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public AuditRecordDTO getAuditRecordDTO() {
        return auditRecordDTO;
    }

    public void setAuditRecordDTO(AuditRecordDTO auditRecordDTO) {
        this.auditRecordDTO = auditRecordDTO;
    }

    public boolean isShowDelIcon() {
        return isShowDelIcon;
    }

    public void setShowDelIcon(boolean showDelIcon) {
        isShowDelIcon = showDelIcon;
    }

    public boolean isShowDelBtn() {
        return isShowDelBtn;
    }

    public void setShowDelBtn(boolean showDelBtn) {
        isShowDelBtn = showDelBtn;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public boolean equals(Object obj) {
        if(null==obj){
            return false;
        }
        if(obj instanceof ManagerHouseData) {
            ManagerHouseData other = (ManagerHouseData) obj;
            if (auditRecordDTO == null) {
                return false;
            }
            AuditRecordDTO otherRecord = other.getAuditRecordDTO();
            if (otherRecord == null) {
                return false;
            }
            if (otherRecord.equals(auditRecordDTO)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "ManagerHouseData{" +
                "houseType='" + houseType + '\'' +
                ", auditRecordDTO=" + auditRecordDTO +
                ", isShowDelIcon=" + isShowDelIcon +
                ", isShowDelBtn=" + isShowDelBtn +
                ", isSelect=" + isSelect +
                '}';
    }
}
