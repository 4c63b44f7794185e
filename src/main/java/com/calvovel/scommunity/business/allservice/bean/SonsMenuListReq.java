/*
 * Carries a single appMenuId, which is 0 until set; toString prints it as
 * SonsMenuListReq{appMenuId=N}.
 */
package com.calvovel.scommunity.business.allservice.bean;

import java.io.Serializable;

public class SonsMenuListReq implements Serializable {

    private int appMenuId;

    public int getAppMenuId() {
        return appMenuId;
    }

    public void setAppMenuId(int appMenuId) {
        this.appMenuId = appMenuId;
    }

    @Override
    public String toString() {
        return "SonsMenuListReq{" +
                "appMenuId=" + appMenuId +
                '}';
    }
}
