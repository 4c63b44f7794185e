/*
 * Request body for changing a password. It carries the user id, a code and the new password as
 * plain properties, and nothing here checks them.
 */
package com.calvovel.scommunity.business.my.bean;

/**
 * 修改密码请求。
 */
public class ModifyPwdReqDTO {
    /**
     * Boxed Integer, so an unset id stays null rather than 0.
     */
    private Integer userId;
    private String code;
    private String pwd;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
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
