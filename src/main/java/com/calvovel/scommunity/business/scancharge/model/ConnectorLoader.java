/*
 * Sends connector-detail and order-list requests through ChargeService and forwards each outcome
 * to a ResultCallback. Every request uses a ResponseCallback built from the Context alone. Success
 * passes the typed response on, a failure with a code and message goes to ResultCallback.onError,
 * and a Throwable goes to ResultCallback.onFailure. Its two methods match ConnectorPageLoader's
 * line for line, so a change to one class's mapping must be copied to the other to keep them in
 * step.
 */
package com.calvovel.scommunity.business.scancharge.model;

import android.content.Context;

import com.calvovel.scommunity.business.scancharge.ChargeService;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class ConnectorLoader {

    /**
     * 枪详情信息
     *
     * @param context          context
     * @param connectorInfoReq 请求参数体
     * @param callback         回调
     */
    public static void loadConnectorInfo(Context context, ConnectorInfoReq connectorInfoReq, ResultCallback callback) {
        // All request fields must already be set in connectorInfoReq, since nothing is added to
        // the request here.
        ChargeService.getConnectorInfo(context, connectorInfoReq,
                new ResponseCallback<ConnectorInfoResp>(context) {
                    @Override
                    public void onSuccess(ConnectorInfoResp t) {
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
     * 订单列表
     *
     * @param context            context
     * @param chargeOrderPageReq 请求参数体
     * @param callback           回调
     */
    public static void loadChargeOrderPage(Context context, ChargeOrderPageReq chargeOrderPageReq, ResultCallback callback) {
        // This request is independent of the connector request above, so a caller that needs both
        // must make both calls.
        ChargeService.getChargeOrderPage(context, chargeOrderPageReq,
                new ResponseCallback<ChargeOrderPageResp>(context) {

                    @Override
                    public void onSuccess(ChargeOrderPageResp t) {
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
