/*
 * Request body for a house certification, carrying the target house, the applicant's role and
 * identity details, and the user id. Every int field defaults to 0 if unset, and for houseRole and
 * identityCardType, 0 is itself one of the listed values.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 房屋认证请求
 */
public class AuditHouseReqDTO {
    private int houseId;//房屋ID
    /**
     * Because 0 means owner, leaving the role unset submits an owner claim rather than failing.
     */
    private int houseRole;//身份 0-业主 1-家属 2-租客
    private String identityCardNum;//证件号码
    private String realName;//真实姓名
    private int identityCardType;//证件类型 0-身份证
    private int userId;//用户ID

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getHouseRole() {
        return houseRole;
    }

    public void setHouseRole(int houseRole) {
        this.houseRole = houseRole;
    }

    public String getIdentityCardNum() {
        return identityCardNum;
    }

    public void setIdentityCardNum(String identityCardNum) {
        this.identityCardNum = identityCardNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getIdentityCardType() {
        return identityCardType;
    }

    public void setIdentityCardType(int identityCardType) {
        this.identityCardType = identityCardType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
