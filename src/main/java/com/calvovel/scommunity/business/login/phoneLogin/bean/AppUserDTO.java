/*
 * Holds the user record that the password and SMS login requests return: identity, profile fields,
 * failed-password state, date strings and the selected house. PwdLoginPresenter and
 * SmsLoginPresenter receive it in their success callbacks. They copy its fields one by one into
 * MyPeronalDataDB and MyAppHouseDB and then save both through PersonalDataRepository. It is plain
 * state with getters and setters and no checks, so any field may be null.
 */
package com.calvovel.scommunity.business.login.phoneLogin.bean;

import java.io.Serializable;

public class AppUserDTO implements Serializable {
    /**
     * Boxed, so a missing id stays null; the login presenters pass it both to the local record and
     * to AppSettings.setUserId.
     */
    private Integer id;
    private String loginAccount;
    private String phoneNum;
    private String headImage;
    private String nickname;
    private Integer sex;
    private String wechatOpenid;
    /**
     * Id of the selected house; the presenters widen it to long for the local record, so 42
     * becomes 42L, and skip it when null.
     */
    private Integer currentHouseId;
    private Integer failedPasswordCount;
    /**
     * Dates here are kept as text and never parsed in this class, so their format is whatever the
     * response carries.
     */
    private String failedPasswordDateStr;
    private String lastLoginDateStr;
    private String createTimeStr;
    /**
     * Details of the selected house; when this is null, the presenters still save a MyAppHouseDB,
     * left empty.
     */
    private AppHouseDTO currentHouse;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getWechatOpenid() {
        return wechatOpenid;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    public Integer getCurrentHouseId() {
        return currentHouseId;
    }

    public void setCurrentHouseId(Integer currentHouseId) {
        this.currentHouseId = currentHouseId;
    }

    public Integer getFailedPasswordCount() {
        return failedPasswordCount;
    }

    public void setFailedPasswordCount(Integer failedPasswordCount) {
        this.failedPasswordCount = failedPasswordCount;
    }

    public String getFailedPasswordDateStr() {
        return failedPasswordDateStr;
    }

    public void setFailedPasswordDateStr(String failedPasswordDateStr) {
        this.failedPasswordDateStr = failedPasswordDateStr;
    }

    public String getLastLoginDateStr() {
        return lastLoginDateStr;
    }

    public void setLastLoginDateStr(String lastLoginDateStr) {
        this.lastLoginDateStr = lastLoginDateStr;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public AppHouseDTO getCurrentHouse() {
        return currentHouse;
    }

    public void setCurrentHouse(AppHouseDTO currentHouse) {
        this.currentHouse = currentHouse;
    }

    @Override
    public String toString() {
        // String fields are quoted and numbers are not, so a null nickname prints nickname='null'
        // while a null id prints id=null; currentHouse prints through its own toString.
        return "AppUserDTO{" +
                "id=" + id +
                ", loginAccount='" + loginAccount + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", headImage='" + headImage + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", wechatOpenid='" + wechatOpenid + '\'' +
                ", currentHouseId=" + currentHouseId +
                ", failedPasswordCount=" + failedPasswordCount +
                ", failedPasswordDateStr='" + failedPasswordDateStr + '\'' +
                ", lastLoginDateStr='" + lastLoginDateStr + '\'' +
                ", createTimeStr='" + createTimeStr + '\'' +
                ", currentHouse=" + currentHouse +
                '}';
    }
}
