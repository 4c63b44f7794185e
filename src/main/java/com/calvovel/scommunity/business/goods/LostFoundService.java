/*
 * Wraps each LostFoundApi call the same way: build a RetrofitFactory for the reply type, create
 * the API proxy, make the POST, bind the Observable to the context's lifecycle and subscribe the
 * caller's ResponseCallback. Each call builds its own Retrofit and proxy, so nothing is shared
 * between requests. LostFoundLoader is the caller that sits between these methods and the
 * presenters.
 */
package com.calvovel.scommunity.business.goods;

import android.content.Context;

import com.calvovel.scommunity.business.goods.bean.LostFoundListReq;
import com.calvovel.scommunity.business.goods.bean.LostFoundListResp;
import com.calvovel.scommunity.business.goods.bean.LostFoundSaveReq;
import com.calvovel.scommunity.business.goods.bean.LostFoundUpdateReq;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.request.RetrofitFactory;

/**
 * Static entry points, one per LostFoundApi method, built like ChargeService.
 */
public class LostFoundService {

    /**
     * 分页列表
     */
    public static void getLostFoundPage(Context context, LostFoundListReq lostFoundListReq, ResponseCallback<LostFoundListResp> callback) {
        // setResponseClass gets the same type as the callback's type parameter, LostFoundListResp
        // here; subscribe is the step that sends the request, and RxLifecycleBinder ties the
        // subscription to the context.
        new RetrofitFactory.Builder()
                .setResponseClass(LostFoundListResp.class)
                .build()
                .createRetrofit()
                .create(LostFoundApi.class)
                .postLostFoundPage(lostFoundListReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

    /**
     * 发布
     */
    public static void saveLostFound(Context context, LostFoundSaveReq lostFoundSaveReq, ResponseCallback<String> callback) {
        // Same chain as getLostFoundPage, but the reply body is typed as a plain String and the
        // POST goes to lostfound/save.
        new RetrofitFactory.Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit()
                .create(LostFoundApi.class)
                .postLostFoundSave(lostFoundSaveReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

    /**
     * 标记完成
     */
    public static void updateLostFound(Context context, LostFoundUpdateReq lostFoundUpdateReq, ResponseCallback<String> callback) {
        // Same chain as saveLostFound, posting to lostfound/update.
        new RetrofitFactory.Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit()
                .create(LostFoundApi.class)
                .postLostFoundUpdate(lostFoundUpdateReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }
}
