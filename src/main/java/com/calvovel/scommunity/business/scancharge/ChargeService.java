/*
 * Static entry points that send each charging request. Every method builds a fresh RetrofitFactory
 * configured with the expected response class, creates a ChargeApi proxy from it and calls the
 * matching endpoint. It then applies the RxLifecycleBinder transformer for the given Context and
 * subscribes the caller's ResponseCallback. The loaders in the model package are the callers
 * shown, and each wraps a ResponseCallback around its own ResultCallback. All six methods return
 * void and keep no state, so results arrive only through the callback.
 */
package com.calvovel.scommunity.business.scancharge;

import android.content.Context;

import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusResp;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeReq;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeResp;
import com.calvovel.scommunity.business.scancharge.bean.StopChargeReq;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.request.RetrofitFactory;

/**
 * The class has no fields and caches no Retrofit instance or proxy, so each call builds its own
 * and no call inherits configuration from an earlier builder.
 */
public class ChargeService {

    /**
     * 充电桩详情
     *
     * @param connectorInfoReq 请求参数体
     * @param callback         回调
     */
    public static void getConnectorInfo(Context context, ConnectorInfoReq connectorInfoReq, ResponseCallback<ConnectorInfoResp> callback) {
        // The order matters: the response class is set on the builder before build(), and compose
        // comes before subscribe so the lifecycle transformer sits between the network Observable
        // and the callback. The subscribe call is what triggers the POST.
        new RetrofitFactory.Builder()
                .setResponseClass(ConnectorInfoResp.class)
                .build()
                .createRetrofit()
                .create(ChargeApi.class)
                .postConnectorInfo(connectorInfoReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

    /**
     * 开启充电
     *
     * @param startChargeReq 请求参数体
     * @param callback       回调
     */
    public static void startCharge(Context context, StartChargeReq startChargeReq, ResponseCallback<StartChargeResp> callback) {
        // Uses the same chain as connector info. StartChargeResp is both the response class here
        // and, through ChargeApi, the BaseResponse type, and the two must stay identical.
        new RetrofitFactory.Builder()
                .setResponseClass(StartChargeResp.class)
                .build()
                .createRetrofit()
                .create(ChargeApi.class)
                .postStartCharge(startChargeReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

    /**
     * 关闭充电
     *
     * @param stopChargeReq 请求参数体
     * @param callback      回调
     */
    public static void stopCharge(Context context, StopChargeReq stopChargeReq, ResponseCallback<String> callback) {
        // The stop endpoint carries a String payload, so String.class is the response class and
        // the callback is typed ResponseCallback<String>.
        new RetrofitFactory.Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit()
                .create(ChargeApi.class)
                .postStopCharge(stopChargeReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

    /**
     * 充电桩状态
     *
     * @param chargeStatusReq 请求参数体
     * @param callback        回调
     */
    public static void getChargeStatus(Context context, ChargeStatusReq chargeStatusReq, ResponseCallback<ChargeStatusResp> callback) {
        new RetrofitFactory.Builder()
                .setResponseClass(ChargeStatusResp.class)
                .build()
                .createRetrofit()
                .create(ChargeApi.class)
                .postChargeStatus(chargeStatusReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

    /**
     * 充电订单列表
     *
     * @param chargeOrderPageReq 请求参数体
     * @param callback           回调
     */
    public static void getChargeOrderPage(Context context, ChargeOrderPageReq chargeOrderPageReq, ResponseCallback<ChargeOrderPageResp> callback) {
        new RetrofitFactory.Builder()
                .setResponseClass(ChargeOrderPageResp.class)
                .build()
                .createRetrofit()
                .create(ChargeApi.class)
                .postChargeOrderPage(chargeOrderPageReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

    /**
     * 订单详情
     *
     * @param chargeOrderInfoReq 请求参数体
     * @param callback           回调
     */
    public static void getChargeOrderInfo(Context context, ChargeOrderInfoReq chargeOrderInfoReq, ResponseCallback<ChargeOrderInfoResp> callback) {
        // ChargeActionLoader, ChargeOrderLoader, ChargeOrderInfoLoader and StartChargeLoader all
        // request order detail from the server through this method.
        new RetrofitFactory.Builder()
                .setResponseClass(ChargeOrderInfoResp.class)
                .build()
                .createRetrofit()
                .create(ChargeApi.class)
                .postChargeOrderInfo(chargeOrderInfoReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

}
