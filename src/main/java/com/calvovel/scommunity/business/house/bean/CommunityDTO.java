/*
 * Holds one community choice, returned as a list by HouseRecordApi.loadCommunities; the int id
 * defaults to 0 when unset.
 */
package com.calvovel.scommunity.business.house.bean;

/**
 * 小区
 */
public class CommunityDTO {
    private int id;//小区ID
    private String communityName;//小区名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
