/*
 * Issues the two network calls the feedback screen needs: posting a feedback entry and fetching
 * the communities the user belongs to. Each method builds a fresh Retrofit instance through
 * RetrofitFactory.Builder and creates the matching API proxy. It then binds the returned
 * Observable to the caller's lifecycle and subscribes the supplied callback. Results therefore
 * arrive only through ResponseCallback, never as a return value.
 */
package com.calvovel.scommunity.business.advice;

import android.content.Context;

import com.calvovel.scommunity.business.advice.bean.AddAdviceReq;
import com.calvovel.scommunity.business.property.CommunitiesApi;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.request.RetrofitFactory;
import com.calvovel.scommunity.network.ResponseCallback;

import java.util.List;

/**
 * 小区反馈网络请求
 */

public class AdviceService {

    /**
     * 添加反馈
     *
     * @param context 上下文
     * @param req     请求参数
     */

    public static void addAdvice(Context context,
                                 AddAdviceReq req,
                                 ResponseCallback<String> callback) {

        RetrofitFactory.Builder builder = new RetrofitFactory.Builder();

        // String.class matches the String payload that AdviceApi.addAdvice declares inside
        // BaseResponse.
        builder
                .setResponseClass(String.class)
                .build()
                .createRetrofit()
                .create(AdviceApi.class)
                .addAdvice(req)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

    /**
     * 用户所在小区
     *
     * @param context  上下文
     * @param req      请求参数
     * @param callback 回调
     */

    public static void queryUserCommunities(Context context,
                                            AppUserCommunitiesReq req,
                                            ResponseCallback<List<AppUserCommunitiesResp>> callback) {

        RetrofitFactory.Builder builder = new RetrofitFactory.Builder();

        // setListResponse(true) pairs with the List<AppUserCommunitiesResp> callback type, since
        // the element class alone cannot express a list; the call goes through CommunitiesApi
        // rather than AdviceApi.
        builder
                .setResponseClass(AppUserCommunitiesResp.class)
                .setListResponse(true)
                .build()
                .createRetrofit()
                .create(CommunitiesApi.class)
                .fetchUserCommunities(req)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

}
