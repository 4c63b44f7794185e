/*
 * Fetches the detail of one house and hands the outcome to a ResultCallback.
 * HouseRequests.fetchHouseDetail reports through an anonymous ResponseCallback. That adapter casts
 * the success value to HouseDetailResp and routes each of the three outcomes to the matching
 * ResultCallback method.
 */
package com.calvovel.scommunity.business.house.api;

import android.content.Context;

import com.calvovel.scommunity.business.house.HouseRequests;
import com.calvovel.scommunity.business.house.bean.HouseDetailReq;
import com.calvovel.scommunity.business.house.bean.HouseDetailResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class HouseDetailApi {

    /**
     * Returns at once; the result arrives later through callback. A failure carrying a server
     * error code goes to callback.onError, and a thrown error goes to callback.onFailure, so the
     * method names are crossed between the two interfaces.
     */
    public static void requestHouseDetail(Context context,HouseDetailReq req, ResultCallback callback) {
        HouseRequests.fetchHouseDetail(context, req, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object result) {
                // The cast expects the request layer to deliver a HouseDetailResp; any other type
                // throws ClassCastException here, inside the success path.
                HouseDetailResp data = (HouseDetailResp) result;
                deliverResponse(data);
            }

            public void deliverResponse(HouseDetailResp response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                callback.onError(errorCode, message);
            }

            @Override
            public void onError(Throwable error, String message) {
                callback.onFailure(error, message);
            }
        });

    }


}
