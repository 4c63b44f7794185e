/*
 * Issues the visitor HTTP calls. Each method builds a fresh RetrofitFactory for the expected
 * payload class and creates a VisitorApi proxy. It binds the resulting Observable to the context's
 * lifecycle, then subscribes the caller's ResponseCallback, which unpacks the response.
 */
package com.calvovel.scommunity.business.visit;

import android.content.Context;

import com.calvovel.scommunity.business.visit.bean.VisitorAddReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.request.RetrofitFactory;

public class VisitorRequests {

    public static void getVisitorList(Context context, VisitorListReq visitorListReq, ResponseCallback<VisitorListResp> responseCallback) {
        RetrofitFactory.Builder builder = new RetrofitFactory.Builder();
        // The response class given to the builder matches the ResponseCallback's generic type, and
        // compose runs before subscribe so the lifecycle binding covers the whole request.
        builder.setResponseClass(VisitorListResp.class)
                .build()
                .createRetrofit()
                .create(VisitorApi.class)
                .getVisitorList(visitorListReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(responseCallback);
    }

    public static void addVisitor(Context context, VisitorAddReq body, ResponseCallback<String> responseCallback) {
        RetrofitFactory.Builder builder = new RetrofitFactory.Builder();
        builder.setResponseClass(String.class)
                .build()
                .createRetrofit()
                .create(VisitorApi.class)
                .addVisitor(body)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(responseCallback);
    }
}
