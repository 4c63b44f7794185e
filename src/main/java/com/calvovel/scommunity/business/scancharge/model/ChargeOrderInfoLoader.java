/*
 * Loads one charge order's detail through ChargeService and relays the result to a ResultCallback.
 * ResponseCallback.onFailure (code and message) maps to ResultCallback.onError, and
 * ResponseCallback.onError (Throwable) maps to ResultCallback.onFailure.
 */
package com.calvovel.scommunity.business.scancharge.model;

import android.content.Context;

import com.calvovel.scommunity.business.scancharge.ChargeService;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class ChargeOrderInfoLoader {

    /**
     * 充电订单信息
     *
     * @param context            context
     * @param chargeOrderInfoReq 请求参数体
     * @param callback           回调
     */
    public static void loadChargeOrderInfo(Context context, ChargeOrderInfoReq chargeOrderInfoReq, ResultCallback callback) {
        // Uses the single-argument ResponseCallback constructor, whereas ChargeActionLoader and
        // StartChargeLoader pass false as a second argument for the same endpoint.
        ChargeService.getChargeOrderInfo(context, chargeOrderInfoReq, new ResponseCallback<ChargeOrderInfoResp>(context) {

            @Override
            public void onSuccess(ChargeOrderInfoResp t) {
                callback.onSuccess(t);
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
