/*
 * Adapts two LoginApiClient calls, sending a verification code and logging in, to the raw
 * ResultCallback interface. Each method builds an anonymous ResponseCallback bound to the same
 * context and forwards the payload to callBack.onSuccess. It routes ResponseCallback's onFailure
 * to callBack.onError and its onError to callBack.onFailure. Nothing here orders the two calls, so
 * a caller that needs the code first must wait for the first success.
 */
package com.calvovel.scommunity.business.login.phoneLogin.request;

import android.content.Context;

import com.calvovel.scommunity.business.login.LoginApiClient;
import com.calvovel.scommunity.business.login.phoneLogin.bean.AppUserDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.LoginReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class CodeAndLoginRequest {

    /**
     * 发送验证码
     * @param context context
     * @param reqDTO  {@link SendSMSCodeReqDTO}
     * @param callBack {@link ResultCallback< String >}
     */
    public static void sendVerificationCode(Context context, SendSMSCodeReqDTO reqDTO, ResultCallback callBack) {
        // The String payload is passed on unchanged, and the raw callBack receives it as an
        // Object.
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
                // This is a server-reported failure with its code; on the ResultCallback side it
                // arrives under the name onError.
                callBack.onError(errorMessage, errorCode);
            }

            @Override
            public void onError(Throwable e, String errorMesssge) {
                callBack.onFailure(e, errorMesssge);
            }
        });
    }

    /**登录
     * @param reqDTO {@link LoginReqDTO}
     * @param callBack {@link ResultCallback <AppUserDTO>}
     */
    public static void login(Context context,LoginReqDTO reqDTO, ResultCallback callBack) {
        // The AppUserDTO from a successful login goes straight to callBack.onSuccess; nothing here
        // stores it.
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
                callBack.onError(errorMessage, errorCode);
            }

            @Override
            public void onError(Throwable e, String errorMesssge) {
                callBack.onFailure(e, errorMesssge);
            }
        });
    }
}
