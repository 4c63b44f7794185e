/*
 * Wraps LoginApiClient.checkIfExist so callers receive a ResultCallback instead of a
 * ResponseCallback, passing each outcome on one to one. The ResultCallback is raw, so the
 * CheckIfExistRespDTO reaches onSuccess with no compile-time type.
 */
package com.calvovel.scommunity.business.login.phoneLogin.request;

import android.content.Context;

import com.calvovel.scommunity.business.login.LoginApiClient;
import com.calvovel.scommunity.business.login.phoneLogin.bean.CheckIfExistReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.CheckIfExistRespDTO;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class CheckExistRequest {

    /**校验是否存在
     * @param context
     * @param reqDTO {@link CheckIfExistReqDTO}
     * @param callBack {@link ResultCallback < CheckIfExistRespDTO >}
     */
    public static void checkIfExist(Context context, CheckIfExistReqDTO reqDTO, ResultCallback callBack) {
        LoginApiClient.checkIfExist(context, reqDTO, new ResponseCallback<CheckIfExistRespDTO>(context) {
            @Override
            public void onSuccess(CheckIfExistRespDTO s) {
                handleSuccess(s);
            }

            // Not an override: this is a helper that only this anonymous class calls, from
            // onSuccess.
            public void handleSuccess(CheckIfExistRespDTO s) {
                callBack.onSuccess(s);
            }

            @Override
            public void onFailure(String errorMessage, String errorCode) {
                // A failure reported with a message and code goes to the ResultCallback's onError,
                // while a thrown error below goes to its onFailure; the names swap between the two
                // interfaces.
                callBack.onError(errorMessage, errorCode);
            }

            @Override
            public void onError(Throwable e, String errorMesssge) {
                callBack.onFailure(e, errorMesssge);
            }
        });
    }

}
