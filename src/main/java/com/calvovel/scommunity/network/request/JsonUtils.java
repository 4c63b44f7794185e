/*
 * Static Gson helpers over one shared Gson instance; both parse methods return null for null input
 * instead of calling Gson.
 */
package com.calvovel.scommunity.network.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 *
 * json 转换（Gson）
 *
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Object parseObject(String json, Type type) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static List parseList(String json, Class cls) {
        if (json == null) {
            return null;
        }
        // Builds the runtime type List<cls>, so the elements are parsed as cls objects rather than
        // as generic maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
