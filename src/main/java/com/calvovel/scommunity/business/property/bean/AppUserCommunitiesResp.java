/*
 * Holds one community returned by the user-communities call: its id, number, name, address and
 * developer, its land and building areas, and the property company with its manager and telephone.
 * Each field has a plain getter and setter. ContactProperty reads only the name and telephone to
 * build its rows.
 */
package com.calvovel.scommunity.business.property.bean;

public class AppUserCommunitiesResp {
    /**
     * Numeric id; it defaults to 0 when unset, while the String fields default to null.
     */
    private int id;

    // 小区编号
    private String communityNo;

    // 小区名称
    private String communityName;

    // 小区地址
    private String addr;

    // 开发商
    private String developer;

    // 占地面积
    private String landAcreage;

    // 建筑面积
    private String buildingAcreage;

    // 物业公司
    private String estateCompanyName;

    // 物业负责人
    private String estateMaster;

    // 物业联系方式
    private String estateTel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommunityNo() {
        return communityNo;
    }

    public void setCommunityNo(String communityNo) {
        this.communityNo = communityNo;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    /**
     * Area values are kept as text, with no unit handling or numeric parsing here.
     */
    public String getLandAcreage() {
        return landAcreage;
    }

    public void setLandAcreage(String landAcreage) {
        this.landAcreage = landAcreage;
    }

    /**
     * Like land area, returned as the raw text held in the field.
     */
    public String getBuildingAcreage() {
        return buildingAcreage;
    }

    public void setBuildingAcreage(String buildingAcreage) {
        this.buildingAcreage = buildingAcreage;
    }

    public String getEstateCompanyName() {
        return estateCompanyName;
    }

    public void setEstateCompanyName(String estateCompanyName) {
        this.estateCompanyName = estateCompanyName;
    }

    public String getEstateMaster() {
        return estateMaster;
    }

    public void setEstateMaster(String estateMaster) {
        this.estateMaster = estateMaster;
    }

    /**
     * May be null or empty; ContactProperty then shows a placeholder and hides the call button.
     */
    public String getEstateTel() {
        return estateTel;
    }

    public void setEstateTel(String estateTel) {
        this.estateTel = estateTel;
    }

    /**
     * Lists every field in declaration order; null Strings print as null, and the quotes make an
     * empty value show as ''.
     */
    @Override
    public String toString() {
        return "AppUserCommunitiesResp{" +
                "id=" + id +
                ", communityNo='" + communityNo + '\'' +
                ", communityName='" + communityName + '\'' +
                ", addr='" + addr + '\'' +
                ", developer='" + developer + '\'' +
                ", landAcreage='" + landAcreage + '\'' +
                ", buildingAcreage='" + buildingAcreage + '\'' +
                ", estateCompanyName='" + estateCompanyName + '\'' +
                ", estateMaster='" + estateMaster + '\'' +
                ", estateTel='" + estateTel + '\'' +
                '}';
    }
}
