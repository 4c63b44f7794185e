/*
 * Describes one top-level menu group: its own id, parent id, type, name and sort number, plus
 * sonsMenu, the list of MenuListAllItem entries under it. Only plain getters and setters touch the
 * fields, and the class is Serializable like the items it holds.
 */
package com.calvovel.scommunity.business.allservice.bean;

import java.io.Serializable;
import java.util.List;

public class MenuListAllResp implements Serializable {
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
     * 子目录
     */
    private List<MenuListAllItem> sonsMenu;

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

    /**
     * Returns the stored list reference itself, so a caller's changes to it are seen by this
     * object too; it is null until set.
     */
    public List<MenuListAllItem> getSonsMenu() {
        return sonsMenu;
    }

    public void setSonsMenu(List<MenuListAllItem> sonsMenu) {
        this.sonsMenu = sonsMenu;
    }

    /**
     * sonsMenu is printed through the list's own toString, which calls each
     * MenuListAllItem.toString in turn; an unset list prints as sonsMenu=null.
     */
    @Override
    public String toString() {
        return "MenuListAllResp{" +
                "appMenuId=" + appMenuId +
                ", appMenuPrentId=" + appMenuPrentId +
                ", appMenuType=" + appMenuType +
                ", appMenuName='" + appMenuName + '\'' +
                ", appMenuNum=" + appMenuNum +
                ", sonsMenu=" + sonsMenu +
                '}';
    }
}
