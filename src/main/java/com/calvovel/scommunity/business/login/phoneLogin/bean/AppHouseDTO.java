package com.calvovel.scommunity.business.login.phoneLogin.bean;

import java.io.Serializable;

/**
 * 当前房屋，随登录/注册返回的用户一起下发。
 */
public class AppHouseDTO implements Serializable {
    private Integer id;
    private String houseNo;
    private Integer communityId;
    private String communityName;
    private String houseNoDesc;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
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

    public String getHouseNoDesc() {
        return houseNoDesc;
    }

    public void setHouseNoDesc(String houseNoDesc) {
        this.houseNoDesc = houseNoDesc;
    }
}
