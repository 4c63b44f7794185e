/*
 * Retrofit declarations for two POST endpoints: one returns the user's parking spaces, the other
 * creates a charge order. Each takes a request body and returns an Observable of the BaseResponse
 * wrapper.
 */
package com.calvovel.scommunity.business.parkingspace;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesReq;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesResp;
import com.calvovel.scommunity.network.base.BaseResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 描述：车位相关api
 */
public interface ParkingSpaceApi {

    @POST("user/parkingSpaces")
    Observable<BaseResponse<List<ParkingSpacesResp>>> getParkingSpaces(@Body ParkingSpacesReq body);

    /**
     * Takes the same request type as bill payments and returns the created order.
     */
    @POST("pay/addChargeOrder")
    Observable<BaseResponse<AddChargeOrderResp>> addChargeOrder(@Body AddChargeOrderReq body);

}
