package com.calvovel.scommunity.business.house;

import a.a.h_2;

import com.calvovel.scommunity.business.house.bean.HouseDetailReq;
import com.calvovel.scommunity.business.house.bean.HouseDetailResp;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.house.bean.RentalHouseReq;
import com.calvovel.scommunity.network.base.BaseResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit service for houses. Each call posts its request object as the body and wraps the reply
 * in BaseResponse.
 */
public interface HouseApi {
    //房屋列表
    @POST("house/list")
    h_2<BaseResponse<List<MyHouseListResp>>> getMyHouseList(@Body MyHouseListReq req);
    /**
     * Returns a single house's details.
     */
    @POST("house/detail")
    h_2<BaseResponse<HouseDetailResp>> getHouseDetail(@Body HouseDetailReq req);
    /**
     * Submits a lease; the reply is a plain string.
     */
    @POST("app/lease/save")
    h_2<BaseResponse<String>> submitRental(@Body RentalHouseReq req);

}
