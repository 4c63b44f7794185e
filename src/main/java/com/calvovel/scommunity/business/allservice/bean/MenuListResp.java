package com.calvovel.scommunity.business.allservice.bean;

import java.io.Serializable;

/**
 * Holds a menu entry's id, parent id, type, name and sort number, plus a boolean isSelect flag.
 * All state is reached through plain getters and setters with no checks, and the class is
 * Serializable so it can be stored or passed between screens.
 */
public class MenuListResp implements Serializable {

    /**
     * 菜单编号
     * appMenuId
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
     * 该条目是否被选中
     */
    private boolean isSelect;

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
     * The getter is named isSelect and the setter setSelect, so JavaBeans-style tools see this
     * property as select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The flag starts false and changes only through this setter; nothing here clears the other
     * entries, so keeping a single selection is left to the caller.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "MenuListResp{" +
                "appMenuId=" + appMenuId +
                ", appMenuPrentId=" + appMenuPrentId +
                ", appMenuType=" + appMenuType +
                ", appMenuName='" + appMenuName + '\'' +
                ", appMenuNum=" + appMenuNum +
                ", isSelect=" + isSelect +
                '}';
    }
}
