/*
 * Serializable record of one house certification; its ids are nullable Integer, so absent values
 * stay null, while role is a primitive int that defaults to 0. Equality and hashing depend only on
 * id.
 */
package com.calvovel.scommunity.business.house.bean;

import java.io.Serializable;

/**
 * 房屋认证记录
 */
public class AuditRecordDTO implements Serializable {
    /**
     * This is the only field used by equals and hashCode; changing it while the record is in a
     * HashSet or is a HashMap key would lose the entry.
     */
    private Integer id;//记录ID
    private Integer appUserId;//申请人ID
    private Integer houseId;//房屋ID
    private Integer communityId;//小区ID
    private String communityName;//小区名称
    private String buildingName;//楼栋名称
    private String houseNoDesc;//房号描述
    private String name;//姓名
    private String identityCardNum;//身份证号
    private String phoneNo;//手机号
    private int role;//身份 0-业主 1-家属 2-租客

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Integer appUserId) {
        this.appUserId = appUserId;
    }

    public Integer getHouseId() {
        return houseId;
    }

    public void setHouseId(Integer houseId) {
        this.houseId = houseId;
    }

    public Integer getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Integer communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getHouseNoDesc() {
        return houseNoDesc;
    }

    public void setHouseNoDesc(String houseNoDesc) {
        this.houseNoDesc = houseNoDesc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCardNum() {
        return identityCardNum;
    }

    public void setIdentityCardNum(String identityCardNum) {
        this.identityCardNum = identityCardNum;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Records are equal by id, so a record decoded separately (another reply, an Intent extra)
     * still matches in List.remove.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Identity is checked first and every other comparison with a null id returns false, so a
        // record with a null id equals only itself and two id-less records are never equal.
        if (!(obj instanceof AuditRecordDTO) || id == null) {
            return false;
        }
        // instanceof admits subclasses, so a subclass with the same id counts as equal; a null id
        // on the other record gives false through Integer.equals.
        return id.equals(((AuditRecordDTO) obj).getId());
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals, because equal records share an id and so a hash; every
        // id-less record hashes to 0, which is allowed since they are never equal to each other.
        return id == null ? 0 : id.hashCode();
    }
}
