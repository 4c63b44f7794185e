/*
 * Describes one child menu entry: id, parent id, type, name, sort number, image string and two URL
 * strings, each exposed through a plain getter and setter. The class is Serializable. Unlike
 * MenuListAllItem it has no description field, and it spells its two URL fields in snake_case.
 */
package com.calvovel.scommunity.business.allservice.bean;

import java.io.Serializable;

public class SonsMenuListResp implements Serializable {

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
     * 名称
     */
    private String appMenuName;

    /**
     * 排序
     */
    private int appMenuNum;
    /**
     * 图片
     */
    private String appMenuImages;
    /**
     * These two fields use underscores while the rest use camelCase; a mapper that matches by
     * field name binds them only to keys spelled exactly this way.
     */
    private String app_menu_url;
    private String app_menu_http_url;

    public int getAppMenuId() {
        return appMenuId;
    }

    public void setAppMenuId(int appMenuId) {
        this.appMenuId = appMenuId;
    }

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

    public String getAppMenuName() {
        return appMenuName;
    }

    public void setAppMenuName(String appMenuName) {
        this.appMenuName = appMenuName;
    }

    public int getAppMenuNum() {
        return appMenuNum;
    }

    public void setAppMenuNum(int appMenuNum) {
        this.appMenuNum = appMenuNum;
    }

    public String getAppMenuImages() {
        return appMenuImages;
    }

    public void setAppMenuImages(String appMenuImages) {
        this.appMenuImages = appMenuImages;
    }

    /**
     * The accessor names keep the underscores too, as in getApp_menu_url, so callers must use
     * these exact names.
     */
    public String getApp_menu_url() {
        return app_menu_url;
    }

    public void setApp_menu_url(String app_menu_url) {
        this.app_menu_url = app_menu_url;
    }

    public String getApp_menu_http_url() {
        return app_menu_http_url;
    }

    public void setApp_menu_http_url(String app_menu_http_url) {
        this.app_menu_http_url = app_menu_http_url;
    }

    /**
     * Prints every field in declaration order; unset strings appear as 'null' inside quotes and
     * unset ints as 0.
     */
    @Override
    public String toString() {
        return "SonsMenuListResp{" +
                "appMenuId=" + appMenuId +
                ", appMenuPrentId=" + appMenuPrentId +
                ", appMenuType=" + appMenuType +
                ", appMenuName='" + appMenuName + '\'' +
                ", appMenuNum=" + appMenuNum +
                ", appMenuImages='" + appMenuImages + '\'' +
                ", app_menu_url='" + app_menu_url + '\'' +
                ", app_menu_http_url='" + app_menu_http_url + '\'' +
                '}';
    }
}
