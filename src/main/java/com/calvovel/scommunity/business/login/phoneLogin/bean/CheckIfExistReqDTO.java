package com.calvovel.scommunity.business.login.phoneLogin.bean;

/**
 * 校验手机号是否已注册的请求。
 */
public class CheckIfExistReqDTO {
    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
