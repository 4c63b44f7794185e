/*
 * Forwards three charging requests (stop, status and order detail) to ChargeService and relays
 * each outcome to a caller-supplied ResultCallback. Each method wraps the ResultCallback in an
 * anonymous ResponseCallback built with (context, false), the same form StartChargeLoader uses,
 * while the other loaders use the single-argument constructor. A coded failure reported through
 * onFailure becomes ResultCallback.onError, and a Throwable reported through onError becomes
 * ResultCallback.onFailure, so the method names cross over between the two interfaces.
 */
package com.calvovel.scommunity.business.scancharge.model;

import android.content.Context;

import com.calvovel.scommunity.business.scancharge.ChargeService;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusResp;
import com.calvovel.scommunity.business.scancharge.bean.StopChargeReq;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

/**
 * The class holds no state, so the three methods are independent, can be called in any order, and
 * each starts its own request.
 */
public class ChargeActionLoader {

    /**
     * 关闭充电
     *
     * @param context       context
     * @param stopChargeReq 请求参数体
     * @param callback      回调
     */
    public static void stopCharge(Context context, StopChargeReq stopChargeReq, ResultCallback callback) {
        ChargeService.stopCharge(context, stopChargeReq, new ResponseCallback<String>(context, false) {

            @Override
            public void onSuccess(String t) {
                // The stop endpoint's String payload is forwarded as is. ResultCallback is used
                // without a type argument, so the receiver must know which type each method
                // delivers.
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
     * 充电状态
     *
     * @param context         context
     * @param chargeStatusReq 请求参数体
     * @param callback        回调
     */
    public static void loadChargeStatus(Context context, ChargeStatusReq chargeStatusReq, ResultCallback callback) {
        ChargeService.getChargeStatus(context, chargeStatusReq, new ResponseCallback<ChargeStatusResp>(context, false) {

            @Override
            public void onSuccess(ChargeStatusResp t) {
                // The status response reaches the listener unchanged, with none of its fields
                // inspected here.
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
