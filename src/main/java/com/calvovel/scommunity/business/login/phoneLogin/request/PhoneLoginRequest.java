/*
 * Forwards a login request to LoginApiClient.login and relays the result to a raw ResultCallback,
 * the same wrapping CodeAndLoginRequest.login performs.
 */
package com.calvovel.scommunity.business.login.phoneLogin.request;

import android.content.Context;

import com.calvovel.scommunity.business.login.LoginApiClient;
import com.calvovel.scommunity.business.login.phoneLogin.bean.AppUserDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.LoginReqDTO;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class PhoneLoginRequest {

    /**登录
     * @param reqDTO {@link LoginReqDTO}
     * @param callBack {@link ResultCallback <AppUserDTO>}
     */
    public static void login(Context context,LoginReqDTO reqDTO, ResultCallback callBack) {
        // The context goes both to the API client, which binds the stream through
        // RxLifecycleBinder, and to the ResponseCallback constructor.
        LoginApiClient.login(context,reqDTO, new ResponseCallback<AppUserDTO>(context) {
            @Override
            public void onSuccess(AppUserDTO s) {
                handleSuccess(s);
            }

            public void handleSuccess(AppUserDTO s) {
                callBack.onSuccess(s);
            }

            @Override
            public void onFailure(String errorMessage, String errorCode) {
                // ResponseCallback.onFailure maps to ResultCallback.onError and
                // ResponseCallback.onError maps to ResultCallback.onFailure, so the message and
                // code land in onError.
                callBack.onError(errorMessage, errorCode);
            }

            @Override
            public void onError(Throwable e, String errorMesssge) {
                callBack.onFailure(e, errorMesssge);
            }
        });
    }
}
