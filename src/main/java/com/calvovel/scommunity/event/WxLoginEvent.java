/*
 * Immutable result of a WeChat authorization: the openid, head image and nickname are fixed at
 * construction and exposed only through getters, so a receiver cannot alter what the sender
 * posted.
 */
package com.calvovel.scommunity.event;

/**
 * description:微信授权登录结果（EventBus事件），由微信回调页发出，LoginHomePage接收
 */
public class WxLoginEvent {

    private String openid;
    private String headImage;
    private String nickname;

    public WxLoginEvent(String openid, String headImage, String nickname) {
        this.openid = openid;
        this.headImage = headImage;
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }
}
