package com.calvovel.scommunity.business.login.phoneLogin.bean;

/**
 * 找回密码请求。
 */
public class ResetPwdReqDTO {
    private String phoneNum;
    private String code;
    private String pwd;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
