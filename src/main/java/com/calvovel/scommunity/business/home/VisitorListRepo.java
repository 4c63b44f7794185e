/*
 * Sends one visitor-list request through a Retrofit client that RetrofitFactory builds for
 * VisitorListResp and delivers the outcome to the given ResponseCallback.
 */
package com.calvovel.scommunity.business.home;

import android.content.Context;

import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.request.RetrofitFactory;

public class VisitorListRepo {

	public static void requestVisitors(Context context, VisitorListReq body, ResponseCallback<VisitorListResp> callback) {
		// A new factory and client are built on every call. The stream passes through
		// RxLifecycleBinder's transformer for the given context, and subscribing the callback is
		// what sends the request.
		new RetrofitFactory.Builder()
				.setResponseClass(VisitorListResp.class)
				.build()
				.createRetrofit()
				.create(VisitorListApi.class)
				.listVisitors(body)
				.compose(RxLifecycleBinder.bindToLifecycle(context))
				.subscribe(callback);

	}

}
