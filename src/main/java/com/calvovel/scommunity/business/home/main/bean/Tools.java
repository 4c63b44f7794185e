/*
 * Holds three int values fixed at construction and exposes only getters, so an entry cannot change
 * once built; path is an int id, not a file path.
 */
package com.calvovel.scommunity.business.home.main.bean;

/**
 * 功能入口：名称(字符串资源)、图标(图片资源)、点击时分发用的标识
 */
public class Tools {

    private int name;
    private int path;
    private int flag;

    public Tools(int name, int path, int flag) {
        this.name = name;
        this.path = path;
        this.flag = flag;
    }

    public int getName() {
        return name;
    }

    public int getPath() {
        return path;
    }

    public int getFlag() {
        return flag;
    }
}
