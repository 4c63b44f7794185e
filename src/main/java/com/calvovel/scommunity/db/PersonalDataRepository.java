/*
 * Caches each user's profile as one Gson JSON string in a private SharedPreferences file, keyed by
 * the user id as text. The stored object carries its current house, so the profile and the house
 * are read and written together.
 */
package com.calvovel.scommunity.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calvovel.scommunity.MyApplication;
import com.calvovel.scommunity.bean.MyAppHouseDB;
import com.calvovel.scommunity.bean.MyPeronalDataDB;

/**
 * description:个人资料本地缓存（SharedPreferences + Gson，按用户id保存，每个用户一个当前房屋）
 */
public class PersonalDataRepository {

    private static final String PREFS_NAME = "personal_data";

    private static final Gson gson = new Gson();

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有该用户的记录时返回null
     */
    public static MyPeronalDataDB findPersonalData(int userId) {
        String json = prefs().getString(String.valueOf(userId), null);
        return json == null ? null : gson.fromJson(json, MyPeronalDataDB.class);
    }

    /**
     * 按记录的id保存，已有的当前房屋随记录一起保留
     */
    public static void save(MyPeronalDataDB personalData) {
        // The key comes from the record's own id, so findPersonalData finds the record only under
        // that same id; a later save for that id replaces it.
        prefs().edit().putString(String.valueOf(personalData.getId()), gson.toJson(personalData)).apply();
    }

    //保存个人资料和当前房屋
    public static void save(MyPeronalDataDB personalData, MyAppHouseDB house) {
        // Changes the caller's object, which keeps this house afterwards.
        personalData.setCurrentHouse(house);
        save(personalData);
    }

    //清空所有缓存
    public static void clearAll() {
        prefs().edit().clear().apply();
    }
}
