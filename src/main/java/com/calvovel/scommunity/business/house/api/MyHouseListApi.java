/*
 * Requests the list of houses linked to a user and forwards it through a ResultCallback. The
 * ResponseCallback adapter casts the success value to a list of MyHouseListResp. It also swaps the
 * failure routes: coded server errors reach onError, and thrown errors reach onFailure.
 */
package com.calvovel.scommunity.business.house.api;

import android.content.Context;

import com.calvovel.scommunity.business.house.HouseRequests;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.util.List;

public class MyHouseListApi {
    public static void requestMyHouseList(Context context, MyHouseListReq req, ResultCallback callback) {
        HouseRequests.fetchMyHouseList(context, req, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object result) {
                // Unchecked cast: generics are erased, so a list of another element type passes
                // here. It fails only later, when an element is read as MyHouseListResp. A null
                // result passes through as null.
                List<MyHouseListResp> list = (List<MyHouseListResp>) result;
                deliverResponse(list);
            }

            public void deliverResponse(List<MyHouseListResp> list) {
                callback.onSuccess(list);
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
