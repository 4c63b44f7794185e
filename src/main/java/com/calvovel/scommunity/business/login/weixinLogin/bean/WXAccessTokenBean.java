package com.calvovel.scommunity.business.login.weixinLogin.bean;

/**
 * 微信 sns/oauth2/access_token 的返回（不带 BaseResponse 外壳）。
 */
public class WXAccessTokenBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
