package com.calvovel.scommunity.utils;

import java.util.regex.Pattern;

/**
 *
 * 登录状态与手机号校验
 *
 */
public class LoginChecker {

    /**
     * 大陆11位手机号
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 已登录 = 保存的用户id不为0
     */
    public static boolean isLoggedIn() {
        return AppSettings.getUserId() != 0;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
