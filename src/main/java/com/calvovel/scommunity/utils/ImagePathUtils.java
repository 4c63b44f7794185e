package com.calvovel.scommunity.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 逗号分隔的图片地址
 *
 */
public class ImagePathUtils {

    /**
     * 按逗号拆分，去掉空项；null 或空串得到空列表
     */
    public static List<String> splitToList(String text) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String item : text.split(",")) {
            String path = item.trim();
            if (!path.isEmpty()) {
                list.add(path);
            }
        }
        return list;
    }
}
