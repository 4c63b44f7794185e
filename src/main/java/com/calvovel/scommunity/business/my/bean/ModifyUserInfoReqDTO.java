/*
 * Request body for updating a user's nickname, head image and current house. Every field is a
 * settable property with no validation or derived value.
 */
package com.calvovel.scommunity.business.my.bean;

/**
 * 修改用户信息请求：昵称、头像和当前房屋。
 */
public class ModifyUserInfoReqDTO {
    /**
     * Boxed like currentHouseId, so an unset value is null rather than 0.
     */
    private Integer id;
    private String nickname;
    private String headImage;
    private Integer currentHouseId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public Integer getCurrentHouseId() {
        return currentHouseId;
    }

    public void setCurrentHouseId(Integer currentHouseId) {
        this.currentHouseId = currentHouseId;
    }
}
