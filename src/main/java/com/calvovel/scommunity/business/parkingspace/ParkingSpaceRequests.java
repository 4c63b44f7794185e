/*
 * Static helpers for the parking-space endpoints. Each call builds a fresh Retrofit through
 * RetrofitFactory, tells the factory the expected response class, and creates the ParkingSpaceApi
 * proxy to make the request. It then applies RxLifecycleBinder's transformer for the given context
 * and subscribes the caller's callback, which receives the result.
 */
package com.calvovel.scommunity.business.parkingspace;

import android.content.Context;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesReq;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesResp;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.base.BaseResponse;
import com.calvovel.scommunity.network.request.RetrofitFactory;

import java.util.List;

import retrofit2.Retrofit;

public class ParkingSpaceRequests {

    public static void requestParkingSpaces(Context context, ParkingSpacesReq req, ResponseCallback<List<ParkingSpacesResp>> responseCallback) {

        // setListResponse(true) tells the factory that the reply wraps a list of ParkingSpacesResp
        // and not a single object.
        RetrofitFactory build = new RetrofitFactory.Builder()
                .setResponseClass(ParkingSpacesResp.class)
                .setListResponse(true)
                .build();
        Retrofit retrofit = build.createRetrofit();
        ParkingSpaceApi parkingSpaceApi = retrofit.create(ParkingSpaceApi.class);
        Observable<BaseResponse<List<ParkingSpacesResp>>> apiCall = parkingSpaceApi.getParkingSpaces(req);
        // The lifecycle transformer is applied before subscribing, so it governs the subscription
        // that delivers to the callback.
        apiCall.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(responseCallback);
    }

    public static void requestAddChargeOrder(Context context, AddChargeOrderReq op, ResponseCallback<AddChargeOrderResp> callback) {

        // No list flag here, so the reply is a single AddChargeOrderResp.
        RetrofitFactory build = new RetrofitFactory.Builder()
                .setResponseClass(AddChargeOrderResp.class)
                .build();
        Retrofit retrofit = build.createRetrofit();
        ParkingSpaceApi parkingSpaceApi = retrofit.create(ParkingSpaceApi.class);
        Observable<BaseResponse<AddChargeOrderResp>> apiCall = parkingSpaceApi.addChargeOrder(op);
        apiCall.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(callback);
    }
}
