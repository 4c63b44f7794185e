/*
 * One directory entry pairing a display name with its phone number, both kept as plain strings.
 */
package com.calvovel.scommunity.business.property.bean;

/**
 * 常用电话
 */
public class CommonPhoneDetail {
    private String name;//名称
    private String phone;//电话

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
