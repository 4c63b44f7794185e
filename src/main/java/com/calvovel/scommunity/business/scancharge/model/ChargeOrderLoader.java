/*
 * Wraps the order-list and order-detail requests. Each method calls the matching ChargeService
 * method with an anonymous ResponseCallback built from the Context alone, then forwards success,
 * coded failure and thrown error to the caller's ResultCallback. Coded failures from
 * ResponseCallback.onFailure go to ResultCallback.onError, and Throwables from
 * ResponseCallback.onError go to ResultCallback.onFailure. The two methods share no state, and
 * nothing here orders their replies relative to each other.
 */
package com.calvovel.scommunity.business.scancharge.model;

import android.content.Context;

import com.calvovel.scommunity.business.scancharge.ChargeService;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class ChargeOrderLoader {

    /**
     * 充电订单分页列表
     *
     * @param context            context
     * @param chargeOrderPageReq 请求参数体
     * @param callback           回调
     */
    public static void loadChargeOrderPage(Context context, ChargeOrderPageReq chargeOrderPageReq, ResultCallback callback) {
        ChargeService.getChargeOrderPage(context, chargeOrderPageReq, new ResponseCallback<ChargeOrderPageResp>(context) {

            @Override
            public void onSuccess(ChargeOrderPageResp t) {
                // The page object is passed through whole. ResultCallback is untyped here, so the
                // receiver has to treat it as a ChargeOrderPageResp.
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
     * 订单详情
     *
     * @param context            context
     * @param chargeOrderInfoReq 请求参数体
     * @param callback           回调
     */
    public static void loadChargeOrderInfo(Context context, ChargeOrderInfoReq chargeOrderInfoReq, ResultCallback callback) {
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
