/*
 * Adapts two network calls to the caller's ResultCallback: property notices go through
 * MessageClient and visitors through VisitorRequests. Each adapter forwards success data
 * unchanged. It maps the ResponseCallback's coded onFailure to ResultCallback.onError and the
 * Throwable onError to ResultCallback.onFailure, so the names cross between the two callback
 * types.
 */
package com.calvovel.scommunity.business.home.main.model;

import android.content.Context;

import com.calvovel.scommunity.business.message.MessageClient;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListReq;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListResp;
import com.calvovel.scommunity.business.visit.VisitorRequests;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class HomeRepo {

	public static void fetchNotices(Context context, PropertyNoticeListReq req, final ResultCallback callback) {
		// The notice request passes false as ResponseCallback's second constructor argument. The
		// visitor request below uses the one-argument constructor instead.
		MessageClient.loadPropertyNoticeList(context, req,
				new ResponseCallback<PropertyNoticeListResp>(context, false) {

					@Override
					public void onSuccess(PropertyNoticeListResp data) {
						deliverNotices(data);
					}

					public void deliverNotices(PropertyNoticeListResp data) {
						callback.onSuccess(data);
					}

					@Override
					public void onFailure(String code, String msg) {
						callback.onError(code, msg);
					}

					@Override
					public void onError(Throwable e, String msg) {
						callback.onFailure(e, msg);
					}
				});
	}

	/**
	 * The mapping is the same as in fetchNotices: a server error code and message arrive at
	 * ResultCallback.onError, and a thrown error arrives at ResultCallback.onFailure.
	 */
	public static void fetchVisitors(Context context, VisitorListReq req, final ResultCallback callback) {
		VisitorRequests.getVisitorList(context, req, new ResponseCallback<VisitorListResp>(context) {

			@Override
			public void onSuccess(VisitorListResp data) {
				deliverVisitors(data);
			}

			public void deliverVisitors(VisitorListResp data) {
				callback.onSuccess(data);
			}

			@Override
			public void onFailure(String code, String msg) {
				callback.onError(code, msg);
			}

			@Override
			public void onError(Throwable e, String msg) {
				callback.onFailure(e, msg);
			}
		});
	}

}
