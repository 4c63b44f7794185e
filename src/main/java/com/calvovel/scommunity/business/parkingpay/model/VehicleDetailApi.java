/*
 * Fetches one vehicle's details by passing the request to ParkingPayRequests.getVehicleDetail with
 * an anonymous ResponseCallback. The callback casts the result to VehicleDetailResp and forwards
 * it, or either failure, to the caller's ResultCallback once the request completes.
 */
package com.calvovel.scommunity.business.parkingpay.model;

import android.content.Context;

import com.calvovel.scommunity.business.parkingpay.ParkingPayRequests;
import com.calvovel.scommunity.business.parkingpay.bean.VehicleDetailReq;
import com.calvovel.scommunity.business.parkingpay.bean.VehicleDetailResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

/**
 * 车辆详情
 */
public class VehicleDetailApi {
    /**
     * 获取车辆详情
     */
    public static void getVehicleDetail(final Context context, VehicleDetailReq vehicleDetailReq, final ResultCallback callback) {
        ParkingPayRequests.getVehicleDetail(context, vehicleDetailReq, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object result) {
                // A result of any other type throws ClassCastException here, so the caller's
                // callback is not reached. A null result is forwarded as null.
                VehicleDetailResp vehicleDetailResp = (VehicleDetailResp) result;
                handleSuccess(vehicleDetailResp);
            }

            /**
             * 处理数据
             */
            public void handleSuccess(VehicleDetailResp vehicleDetailResp) {
                callback.onSuccess(vehicleDetailResp);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                // A failure with a code and a message is forwarded as onError, and a thrown error
                // is forwarded below as onFailure.
                callback.onError(code, errorMsg);
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                callback.onFailure(throwable, errorMsg);
            }
        });
    }
}
