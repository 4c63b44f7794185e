/*
 * Wraps the two period-parking requests, fetching a charge rule and paying a period-vehicle order,
 * by passing each request object to ParkingPayRequests together with an anonymous
 * ResponseCallback. On success, each wrapper casts the untyped result to its expected response
 * type and hands it to the caller's ResultCallback through a small handleSuccess step. Both
 * failure paths are forwarded to the same callback. Calls return immediately, and the outcome
 * arrives only through the callback, so the caller's view must wait for it before showing data.
 */
package com.calvovel.scommunity.business.parkingpay.model;

import android.content.Context;

import com.calvovel.scommunity.business.parkingpay.ParkingPayRequests;
import com.calvovel.scommunity.business.parkingpay.bean.AddPeriodVehicleOrderReq;
import com.calvovel.scommunity.business.parkingpay.bean.AddPeriodVehicleOrderResp;
import com.calvovel.scommunity.business.parkingpay.bean.PeriodRuleReq;
import com.calvovel.scommunity.business.parkingpay.bean.PeriodRuleResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class PeriodApi {
    /**
     * 获取收费规则
     */
    public static void getPeriodRule(final Context context, PeriodRuleReq periodRuleReq, final ResultCallback callback) {
        ParkingPayRequests.getPeriodRule(context, periodRuleReq, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object result) {
                // If the result is not a PeriodRuleResp, ClassCastException is thrown here and the
                // caller's callback gets neither success nor error. A null result is passed on as
                // null.
                PeriodRuleResp periodRuleResp = (PeriodRuleResp) result;
                handleSuccess(periodRuleResp);
            }

            /**
             * 处理数据
             */
            public void handleSuccess(PeriodRuleResp periodRuleResp) {
                callback.onSuccess(periodRuleResp);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                // A failure with a code and a message becomes the ResultCallback's onError,
                // carrying both strings unchanged.
                callback.onError(code, errorMsg);
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                // A thrown error becomes the ResultCallback's onFailure, keeping the Throwable and
                // the message.
                callback.onFailure(throwable, errorMsg);
            }
        });
    }

    /**
     * 月租车缴费
     */
    public static void addPeriodVehicleOrder(final Context context, AddPeriodVehicleOrderReq addPeriodVehicleOrderReq, final ResultCallback callback) {
        ParkingPayRequests.addPeriodVehicleOrder(context, addPeriodVehicleOrderReq, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object result) {
                // Same cast rule as above: any type other than AddPeriodVehicleOrderResp throws
                // before the caller's callback is reached, while null passes through.
                AddPeriodVehicleOrderResp addPeriodVehicleOrderResp = (AddPeriodVehicleOrderResp) result;
                handleSuccess(addPeriodVehicleOrderResp);
            }

            /**
             * 处理数据
             */
            public void handleSuccess(AddPeriodVehicleOrderResp addPeriodVehicleOrderResp) {
                callback.onSuccess(addPeriodVehicleOrderResp);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                // Failure mapping matches getPeriodRule: the code and the message go to onError.
                callback.onError(code, errorMsg);
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                // The Throwable and the message go to onFailure.
                callback.onFailure(throwable, errorMsg);
            }
        });
    }
}
