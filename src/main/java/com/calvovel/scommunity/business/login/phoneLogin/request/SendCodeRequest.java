/*
 * Single-method bridge that sends a verification code through LoginApiClient and reports back
 * through a raw ResultCallback, using the same outcome mapping as the other request classes.
 */
package com.calvovel.scommunity.business.login.phoneLogin.request;

import android.content.Context;

import com.calvovel.scommunity.business.login.LoginApiClient;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class SendCodeRequest {

    public static void sendVerificationCode(Context context, SendSMSCodeReqDTO reqDTO, ResultCallback callBack) {
        // callBack is captured by the anonymous class and must be non-null, since every outcome
        // calls one of its methods without a check.
        LoginApiClient.sendVerificationCode(context, reqDTO, new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String s) {
                handleSuccess(s);
            }

            public void handleSuccess(String s) {
                callBack.onSuccess(s);
            }

            @Override
            public void onFailure(String errorMessage, String errorCode) {
                callBack.onError(errorMessage, errorCode);
            }

            @Override
            public void onError(Throwable e, String errorMesssge) {
                callBack.onFailure(e, errorMesssge);
            }
        });
    }
}
