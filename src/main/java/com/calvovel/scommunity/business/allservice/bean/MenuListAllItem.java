/*
 * Holds one menu entry: its id, parent id, type, sort number, name, image string, description and
 * two URL strings. Plain getters and setters copy values in and out with no checks. The class is
 * Serializable, so instances can be written to a stream or put in an Intent extra. MenuListAllResp
 * keeps a list of these as its child entries.
 */
package com.calvovel.scommunity.business.allservice.bean;

import java.io.Serializable;

public class MenuListAllItem implements Serializable {

    /**
     * 菜单编号
     */
    private int appMenuId;
    /**
     * 菜单父编号
     */
    private int appMenuPrentId;
    /**
     * 菜单类型
     */
    private int appMenuType;

    /**
     * app菜单url
     */
    private String appMenuUrl;
    /**
     * 名称
     */
    private String appMenuName;
    /**
     * 图片
     */
    private String appMenuImages;
    /**
     * 描述
     */
    private String appMenuDesc;
    /**
     * 排序
     */
    private int appMenuNum;
    /**
     * httpurl
     */
    private String appMenuHttpUrl;

    /**
     * The fields start as 0 or null until a setter or a deserializer fills them, and nothing here
     * validates ids or URLs.
     */
    public int getAppMenuId() {
        return appMenuId;
    }

    public void setAppMenuId(int appMenuId) {
        this.appMenuId = appMenuId;
    }

    /**
     * The getter and setter keep the field's spelling, so any code that maps this bean by property
     * name relies on that exact spelling.
     */
    public int getAppMenuPrentId() {
        return appMenuPrentId;
    }

    public void setAppMenuPrentId(int appMenuPrentId) {
        this.appMenuPrentId = appMenuPrentId;
    }

    public int getAppMenuType() {
        return appMenuType;
    }

    public void setAppMenuType(int appMenuType) {
        this.appMenuType = appMenuType;
    }

    public String getAppMenuUrl() {
        return appMenuUrl;
    }

    public void setAppMenuUrl(String appMenuUrl) {
        this.appMenuUrl = appMenuUrl;
    }

    public String getAppMenuName() {
        return appMenuName;
    }

    public void setAppMenuName(String appMenuName) {
        this.appMenuName = appMenuName;
    }

    public String getAppMenuImages() {
        return appMenuImages;
    }

    public void setAppMenuImages(String appMenuImages) {
        this.appMenuImages = appMenuImages;
    }

    public String getAppMenuDesc() {
        return appMenuDesc;
    }

    public void setAppMenuDesc(String appMenuDesc) {
        this.appMenuDesc = appMenuDesc;
    }

    public int getAppMenuNum() {
        return appMenuNum;
    }

    public void setAppMenuNum(int appMenuNum) {
        this.appMenuNum = appMenuNum;
    }

    public String getAppMenuHttpUrl() {
        return appMenuHttpUrl;
    }

    public void setAppMenuHttpUrl(String appMenuHttpUrl) {
        this.appMenuHttpUrl = appMenuHttpUrl;
    }

    /**
     * Builds a debug string from every field; String fields are wrapped in single quotes and print
     * as the text null when unset, giving appMenuName='null'.
     */
    @Override
    public String toString() {
        return "MenuListAllItem{" +
                "appMenuId=" + appMenuId +
                ", appMenuPrentId=" + appMenuPrentId +
                ", appMenuType=" + appMenuType +
                ", appMenuUrl='" + appMenuUrl + '\'' +
                ", appMenuName='" + appMenuName + '\'' +
                ", appMenuImages='" + appMenuImages + '\'' +
                ", appMenuDesc='" + appMenuDesc + '\'' +
                ", appMenuNum=" + appMenuNum +
                ", appMenuHttpUrl='" + appMenuHttpUrl + '\'' +
                '}';
    }
}
