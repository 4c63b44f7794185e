/*
 * Adapts the network layer's ResponseCallback to the app's ResultCallback for the visitor list
 * request. The method names cross over: ResponseCallback.onFailure(code, message) is forwarded as
 * ResultCallback.onError, and ResponseCallback.onError(Throwable, message) is forwarded as
 * ResultCallback.onFailure. Presenters therefore see onError for coded failures and onFailure for
 * thrown ones.
 */
package com.calvovel.scommunity.business.visit.remote;

import android.content.Context;

import com.calvovel.scommunity.business.visit.VisitorRequests;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class VisitorListRemoteSource {
    public static void getVisitorList(Context context, VisitorListReq visitorListReq, ResultCallback<VisitorListResp> callback) {
        VisitorRequests.getVisitorList(context, visitorListReq, new ResponseCallback<VisitorListResp>(context) {
            @Override
            public void onSuccess(VisitorListResp data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                callback.onFailure(e, errorMsg);
            }
        });
    }
}
