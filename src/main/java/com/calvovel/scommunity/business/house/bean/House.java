/*
 * Serializable holder of only a community name, which lets it be put into an Intent extra or a
 * Bundle.
 */
package com.calvovel.scommunity.business.house.bean;

import java.io.Serializable;

/**
 * 房屋
 */
public class House implements Serializable {
    private String communityName;//小区名称

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
