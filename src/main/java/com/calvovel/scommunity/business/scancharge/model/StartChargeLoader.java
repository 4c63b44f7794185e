/*
 * Issues the start-charge request and the order-detail request, forwarding each result to a
 * ResultCallback. Both wrappers are built as ResponseCallback(context, false), matching
 * ChargeActionLoader rather than the single-argument form the order and connector loaders use. A
 * coded failure goes to ResultCallback.onError and a Throwable to ResultCallback.onFailure, so the
 * receiver's onError sees server-side codes and its onFailure sees exceptions.
 */
package com.calvovel.scommunity.business.scancharge.model;

import android.content.Context;

import com.calvovel.scommunity.business.scancharge.ChargeService;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeReq;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class StartChargeLoader {

    /**
     * 开启充电
     *
     * @param context        context
     * @param startChargeReq 请求参数体
     * @param callback       回调
     */
    public static void startCharge(Context context, StartChargeReq startChargeReq, ResultCallback callback) {
        // One start request is sent per call, so calling this twice sends two start requests.
        ChargeService.startCharge(context, startChargeReq, new ResponseCallback<StartChargeResp>(context, false) {

            @Override
            public void onSuccess(StartChargeResp t) {
                // The StartChargeResp is handed on unchanged. Any follow-up, such as fetching
                // order detail through loadChargeOrderInfo, is left to the caller.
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

    /**
     * 充电订单信息
     *
     * @param context            context
     * @param chargeOrderInfoReq 请求参数体
     * @param callback           回调
     */
    public static void loadChargeOrderInfo(Context context, ChargeOrderInfoReq chargeOrderInfoReq, ResultCallback callback) {
        ChargeService.getChargeOrderInfo(context, chargeOrderInfoReq,
                new ResponseCallback<ChargeOrderInfoResp>(context, false) {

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
