package com.calvovel.scommunity.business.login.phoneLogin.bean;

/**
 * 发送验证码请求，codeType 为 login、register、resetPassword 或 modifyPassword。
 */
public class SendSMSCodeReqDTO {
    private String phoneNum;
    private String codeType;
    private Integer userId;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
