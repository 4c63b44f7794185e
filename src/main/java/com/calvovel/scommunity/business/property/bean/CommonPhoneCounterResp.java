/*
 * One community in the phone-directory picker, with an id, a name and a group header. It is
 * Serializable, so Java serialization can carry it.
 */
package com.calvovel.scommunity.business.property.bean;

import java.io.Serializable;

/**
 * 常用电话小区
 */
public class CommonPhoneCounterResp implements Serializable {
    private int id;//小区ID
    private String communityName;//小区名称
    /**
     * Group heading; the first entry carries the nearest-community label.
     */
    private String header;//分组标题，第一个为“最近小区”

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

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
