/*
 * Serializable request body for push registration, holding a user id, a platform string and a push
 * registration id. The getters and setters read and write the fields directly, and toString prints
 * all three fields.
 */
package com.calvovel.scommunity.business.main.bean;

import java.io.Serializable;

public class RegisterJPushReq implements Serializable {

    private int userId;
    /**
     * MainActivity.registerPush sets this to "Android".
     */
    private String plateform;
    /**
     * MainActivity fills this from JPushInterface.getRegistrationID for the current device.
     */
    private String regisId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public String getPlateform() {
        return plateform;
    }

    public void setPlateform(String plateform) {
        this.plateform = plateform;
    }

    public String getRegisId() {
        return regisId;
    }

    public void setRegisId(String regisId) {
        this.regisId = regisId;
    }

    @Override
    public String toString() {
        return "RegisterJPushReq{" +
                "userId=" + userId +
                ", plateform='" + plateform + '\'' +
                ", regisId='" + regisId + '\'' +
                '}';
    }
}
