package com.calvovel.scommunity.utils;

import java.util.Collection;

/**
 *
 * 集合判断
 *
 */
public class ListUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
