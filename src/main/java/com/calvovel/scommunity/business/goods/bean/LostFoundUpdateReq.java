/*
 * Carries an update request for a lost-and-found entry: the entry's integer id and its new status
 * string. It has plain accessors, implements Serializable, and has a toString that prints both
 * fields.
 */
package com.calvovel.scommunity.business.goods.bean;

import java.io.Serializable;

public class LostFoundUpdateReq implements Serializable {
    private int id;
    private String lostfoundStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLostfoundStatus() {
        return lostfoundStatus;
    }

    public void setLostfoundStatus(String lostfoundStatus) {
        this.lostfoundStatus = lostfoundStatus;
    }

    @Override
    public String toString() {
        return "LostFoundUpdateReq{" +
                "id=" + id +
                ", lostfoundStatus='" + lostfoundStatus + '\'' +
                '}';
    }
}
