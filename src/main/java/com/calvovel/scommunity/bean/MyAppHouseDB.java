/*
 * Holds a house number, its description and the community's id and name for local storage.
 */
package com.calvovel.scommunity.bean;

/**
 * description:本地缓存的当前房屋
 */
public class MyAppHouseDB {

    /**
     * The field is a boxed Long, but the setter takes a primitive long, so once set it is never
     * null.
     */
    private Long id;
    private String houseNo;
    /**
     * A boxed Integer, so an unset community id stays null rather than 0.
     */
    private Integer communityId;
    private String communityName;
    private String houseNoDesc;

    public void setId(long id) {
        this.id = id;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setCommunityId(Integer communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setHouseNoDesc(String houseNoDesc) {
        this.houseNoDesc = houseNoDesc;
    }
}
