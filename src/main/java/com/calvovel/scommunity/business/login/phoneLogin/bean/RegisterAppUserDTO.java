/*
 * Holds the user record that phone registration returns, with the same fields as the login
 * response: identity, profile, failed-password state, date strings and the selected house.
 * RegisterPresenter receives it on success and copies it field by field into MyPeronalDataDB and
 * MyAppHouseDB. It then saves both through PersonalDataRepository, the same way the login
 * presenters cache a logged-in user. It has no checks, so every field may be null.
 */
package com.calvovel.scommunity.business.login.phoneLogin.bean;

import java.io.Serializable;

public class RegisterAppUserDTO implements Serializable {
    /**
     * Boxed, so an absent id stays null; RegisterPresenter stores it in the local record and in
     * AppSettings.setUserId.
     */
    private Integer id;
    private String loginAccount;
    private String phoneNum;
    private String headImage;
    private String nickname;
    private Integer sex;
    private String wechatOpenid;
    /**
     * Selected house id; RegisterPresenter widens it to long, so 7 becomes 7L, and skips it when
     * null.
     */
    private Integer currentHouseId;
    private Integer failedPasswordCount;
    /**
     * All dates are strings and nothing here parses them; their format is the one the response
     * uses.
     */
    private String failedPasswordDateStr;
    private String lastLoginDateStr;
    private String createTimeStr;
    /**
     * House details; RegisterPresenter reads this before checking currentHouseId and saves an
     * empty MyAppHouseDB when it is null.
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
        // Quotes strings but not numbers: a null phoneNum prints phoneNum='null' and a null sex
        // prints sex=null; the nested house prints through its own toString.
        return "RegisterAppUserDTO{" +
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
