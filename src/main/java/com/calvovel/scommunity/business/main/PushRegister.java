/*
 * Sends one push registration request. It builds a Retrofit instance through RetrofitFactory set
 * up for String responses, creates the PushApi service, binds the stream to the given context's
 * lifecycle through RxLifecycleBinder, and subscribes the caller's callback to the result.
 */
package com.calvovel.scommunity.business.main;

import android.content.Context;

import com.calvovel.scommunity.business.main.bean.RegisterJPushReq;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.request.RetrofitFactory;

public class PushRegister {

    public static void register(Context context, RegisterJPushReq req, ResponseCallback<String> callback) {
        new RetrofitFactory.Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit()
                .create(PushApi.class)
                .registerJPush(req)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }
}
