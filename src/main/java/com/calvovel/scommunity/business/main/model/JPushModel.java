/*
 * Adapts PushRegister's network ResponseCallback to the app's ResultCallback, so callers receive
 * results without handling network types.
 */
package com.calvovel.scommunity.business.main.model;

import android.content.Context;

import com.calvovel.scommunity.business.main.PushRegister;
import com.calvovel.scommunity.business.main.bean.RegisterJPushReq;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class JPushModel {

    public static void register(final Context context, RegisterJPushReq req, final ResultCallback callback) {
        PushRegister.register(context, req, new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            // A server failure that carries a code is forwarded to ResultCallback.onError.
            @Override
            public void onFailure(String code, String error) {
                callback.onError(code, error);
            }

            // A thrown error is forwarded to ResultCallback.onFailure, so the two method names
            // swap between the two interfaces.
            @Override
            public void onError(Throwable t, String error) {
                callback.onFailure(t, error);
            }
        });
    }
}
