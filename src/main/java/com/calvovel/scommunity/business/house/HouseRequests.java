package com.calvovel.scommunity.business.house;

import android.content.Context;

import com.calvovel.scommunity.business.house.bean.HouseDetailReq;
import com.calvovel.scommunity.business.house.bean.HouseDetailResp;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.house.bean.RentalHouseReq;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.request.RetrofitFactory;

import java.util.List;

/**
 * Static entry points for the house calls. Each call builds a new Retrofit instance and ties the
 * request to the given context.
 */
public class HouseRequests {

    /**
     * This is the only house call built with secure mode on. The response class is the element
     * type of the list.
     */
    public static void fetchMyHouseList(Context context, MyHouseListReq paramsReq, ResponseCallback<List<MyHouseListResp>> responseCallback) {
        new RetrofitFactory
                .Builder()
                .setResponseClass(MyHouseListResp.class)
                .setSecureMode(true)
                .build()
                .createRetrofit()
                .create(HouseApi.class)
                .getMyHouseList(paramsReq)
                .a(RxLifecycleBinder.bindToLifecycle(context))
                .b(responseCallback);
    }

    /**
     * Same chain as the list call, but without secure mode.
     */
    public static void fetchHouseDetail(Context context, HouseDetailReq paramsReq, ResponseCallback<HouseDetailResp> responseCallback) {
        new RetrofitFactory
                .Builder()
                .setResponseClass(HouseDetailResp.class)
                .build()
                .createRetrofit()
                .create(HouseApi.class)
                .getHouseDetail(paramsReq)
                .a(RxLifecycleBinder.bindToLifecycle(context))
                .b(responseCallback);
    }

    /**
     * The response class is String, to match the callback type.
     */
    public static void submitRental(Context context, RentalHouseReq paramsReq, ResponseCallback<String> responseCallback) {
        new RetrofitFactory
                .Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit()
                .create(HouseApi.class)
                .submitRental(paramsReq)
                .a(RxLifecycleBinder.bindToLifecycle(context))
                .b(responseCallback);
    }

}
