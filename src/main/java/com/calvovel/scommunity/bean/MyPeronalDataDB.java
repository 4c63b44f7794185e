/*
 * A set of boxed profile fields with setters, and getters for only some of them. It points to the
 * current house in two ways: by id and by an embedded MyAppHouseDB. The two are set separately and
 * nothing here keeps them in step, so the caller must set both to the same house. Boxed types let
 * fields stay null until set.
 */
package com.calvovel.scommunity.bean;

/**
 * description:本地缓存的个人资料，按用户id保存，带当前房屋
 */
public class MyPeronalDataDB {

    /**
     * The key the profile is stored under. It is null until setId is called.
     */
    private Integer id;
    private String loginAccount;
    private String phoneNum;
    private String headImage;
    private String nickname;
    private Integer sex;
    private String wechatOpenid;
    private Integer failedPasswordCount;
    private String failedPasswordDateStr;
    //当前房屋id
    private Long currentHouseId;
    //当前房屋
    private MyAppHouseDB currentHouse;

    /**
     * Returns null if setId was never called.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setWechatOpenid(String wechatOpenid) {
        this.wechatOpenid = wechatOpenid;
    }

    public void setFailedPasswordCount(Integer failedPasswordCount) {
        this.failedPasswordCount = failedPasswordCount;
    }

    public void setFailedPasswordDateStr(String failedPasswordDateStr) {
        this.failedPasswordDateStr = failedPasswordDateStr;
    }

    /**
     * Returns null until setCurrentHouseId is called. The setter takes a primitive long, so after
     * that it is never null.
     */
    public Long getCurrentHouseId() {
        return currentHouseId;
    }

    public void setCurrentHouseId(long currentHouseId) {
        this.currentHouseId = currentHouseId;
    }

    /**
     * Independent of currentHouseId: setting one does not update the other.
     */
    public void setCurrentHouse(MyAppHouseDB currentHouse) {
        this.currentHouse = currentHouse;
    }
}
