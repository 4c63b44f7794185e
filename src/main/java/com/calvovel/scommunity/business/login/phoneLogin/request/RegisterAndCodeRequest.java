/*
 * Bridges two network calls, sending a verification code and registering by phone, from
 * LoginApiClient to the raw ResultCallback. Each method wraps its call in an anonymous
 * ResponseCallback that relays success through a local handleSuccess helper. Both error paths are
 * passed on with their names crossed: message-and-code failures go to onError, and throwables go
 * to onFailure.
 */
package com.calvovel.scommunity.business.login.phoneLogin.request;

import android.content.Context;

import com.calvovel.scommunity.business.login.LoginApiClient;
import com.calvovel.scommunity.business.login.phoneLogin.bean.RegisterAppUserDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.RegisterReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class RegisterAndCodeRequest {

    /**
     * 发送验证码
     * @param context
     * @param reqDTO  {@link SendSMSCodeReqDTO}
     * @param callBack {@link ResultCallback <String>}
     */
    public static void sendVerificationCode(Context context,SendSMSCodeReqDTO reqDTO, ResultCallback callBack) {
        // This method matches CodeAndLoginRequest.sendVerificationCode and SendCodeRequest, so any
        // change to the outcome mapping has to be made in each copy.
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

    /**注册
     * @param reqDTO {@link RegisterReqDTO}
     * @param callBack {@link ResultCallback <RegisterAppUserDTO>}
     */
    public static void registerByPhone(Context context,RegisterReqDTO reqDTO, ResultCallback callBack) {
        // On success this returns a RegisterAppUserDTO, not the AppUserDTO that login returns. The
        // raw callback cannot tell them apart, so the receiver has to cast to the right type.
        LoginApiClient.registerByPhone(context, reqDTO, new ResponseCallback<RegisterAppUserDTO>(context) {
            @Override
            public void onSuccess(RegisterAppUserDTO s) {
                handleSuccess(s);
            }

            public void handleSuccess(RegisterAppUserDTO s) {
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
