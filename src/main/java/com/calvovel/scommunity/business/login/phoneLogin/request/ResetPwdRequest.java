/*
 * Calls LoginApiClient.resetPwd and relays its String result, or either kind of error, to a raw
 * ResultCallback.
 */
package com.calvovel.scommunity.business.login.phoneLogin.request;

import android.content.Context;

import com.calvovel.scommunity.business.login.LoginApiClient;
import com.calvovel.scommunity.business.login.phoneLogin.bean.ResetPwdReqDTO;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class ResetPwdRequest {

    public static void resetPwd(Context context, ResetPwdReqDTO reqDTO, ResultCallback callBack) {
        // A success carries only a String payload; nothing about the user is returned.
        LoginApiClient.resetPwd(context, reqDTO, new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String s) {
                handleSuccess(s);
            }

            public void handleSuccess(String s) {
                callBack.onSuccess(s);
            }

            @Override
            public void onFailure(String errorMessage, String errorCode) {
                // The message and code from a server-side failure go to onError; a Throwable from
                // the next override goes to onFailure.
                callBack.onError(errorMessage, errorCode);
            }

            @Override
            public void onError(Throwable e, String errorMesssge) {
                callBack.onFailure(e, errorMesssge);
            }
        });
    }
}
