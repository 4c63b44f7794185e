/*
 * Wraps two parking requests, the vehicle list and a temporary charge order, by handing each to
 * ParkingPayRequests with an anonymous ResponseCallback. Each wrapper casts the untyped success
 * result to its expected type and forwards it to the caller's ResultCallback, and it maps both
 * failure paths onto that same callback. The methods return at once, and results arrive later
 * through the callback.
 */
package com.calvovel.scommunity.business.parkingpay.model;

import android.content.Context;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.parkingpay.ParkingPayRequests;
import com.calvovel.scommunity.business.parkingpay.bean.ParkingPayReq;
import com.calvovel.scommunity.business.parkingpay.bean.ParkingPayResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.util.List;

public class ParkingPayApi {
    /**
     * 获取月租车列表
     */
    public static void getParkingPayList(final Context context, ParkingPayReq parkingPayReq, final ResultCallback callback) {
        ParkingPayRequests.queryVehicleList(context, parkingPayReq, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object result) {
                // The cast is unchecked because generics are erased: only the List type is
                // verified here. A list holding other element types fails later, with
                // ClassCastException, when an element is read. A null result passes through as
                // null.
                List<ParkingPayResp> parkingPayResp = (List<ParkingPayResp>) result;
                handleSuccess(parkingPayResp);
            }

            /**
             * 处理数据
             */
            public void handleSuccess(List<ParkingPayResp> parkingPayResp) {
                callback.onSuccess(parkingPayResp);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                // A failure carrying a code and a message is forwarded as the ResultCallback's
                // onError with the same two strings.
                callback.onError(code, errorMsg);
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                // A thrown error is forwarded as the ResultCallback's onFailure, keeping both the
                // Throwable and the message.
                callback.onFailure(throwable, errorMsg);
            }
        });
    }

    /**
     * 临时停车缴费
     */
    public static void addChargeOrder(final Context context, AddChargeOrderReq addChargeOrderReq, final ResultCallback callback) {
        ParkingPayRequests.addChargeOrder(context, addChargeOrderReq, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object result) {
                // If the result is not an AddChargeOrderResp, the cast throws ClassCastException
                // inside onSuccess and the caller's callback is never reached. A null result casts
                // without error.
                AddChargeOrderResp addChargeOrderResp = (AddChargeOrderResp) result;
                handleSuccess(addChargeOrderResp);
            }

            /**
             * 处理数据
             */
            public void handleSuccess(AddChargeOrderResp addChargeOrderResp) {
                callback.onSuccess(addChargeOrderResp);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                callback.onError(code, errorMsg);
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                callback.onFailure(throwable, errorMsg);
            }
        });
    }
}
