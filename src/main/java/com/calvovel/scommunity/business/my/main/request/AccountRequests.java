/*
 * Adapts the repository's network callbacks to the app's ResultCallback for the password and SMS
 * calls. The names cross over: a ResponseCallback onFailure carrying a server code is forwarded to
 * ResultCallback.onError. A ResponseCallback onError carrying a Throwable goes to
 * ResultCallback.onFailure.
 */
package com.calvovel.scommunity.business.my.main.request;

import android.content.Context;

import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.my.bean.ModifyPwdReqDTO;
import com.calvovel.scommunity.business.my.main.MyRepository;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class AccountRequests {

    /**
     * callback is used without a null check, so callers must pass one. The String payload is
     * forwarded untouched.
     */
    public static void modifyPwd(Context context, ModifyPwdReqDTO modifyPwdReqDTO, ResultCallback<String> callback) {
        MyRepository.modifyPwd(context, modifyPwdReqDTO, new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onError(code,msg);
            }

            @Override
            public void onError(Throwable e, String msg) {
                callback.onFailure(e,msg);
            }
        });
    }

    /**
     * Same crossover mapping as modifyPwd, for the SMS-code request.
     */
    public static void sendSmsCode(Context context, SendSMSCodeReqDTO sendSMSCodeReqDTO, ResultCallback<String> callback) {
        MyRepository.sendSmsCode(context,sendSMSCodeReqDTO,new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onError(code,msg);
            }

            @Override
            public void onError(Throwable e, String msg) {
                callback.onFailure(e,msg);
            }
        });
    }
}
