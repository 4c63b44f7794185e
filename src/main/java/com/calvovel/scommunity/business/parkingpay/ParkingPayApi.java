/*
 * Declares the parking payment endpoints as a Retrofit interface. Each of the five methods posts
 * one request bean as the body to a relative path and returns an RxJava Observable of BaseResponse
 * wrapping the typed result. Nothing runs until ParkingPayRequests creates a proxy from it and
 * subscribes.
 */
package com.calvovel.scommunity.business.parkingpay;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.parkingpay.bean.AddPeriodVehicleOrderReq;
import com.calvovel.scommunity.business.parkingpay.bean.AddPeriodVehicleOrderResp;
import com.calvovel.scommunity.business.parkingpay.bean.ParkingPayReq;
import com.calvovel.scommunity.business.parkingpay.bean.ParkingPayResp;
import com.calvovel.scommunity.business.parkingpay.bean.PeriodRuleReq;
import com.calvovel.scommunity.business.parkingpay.bean.PeriodRuleResp;
import com.calvovel.scommunity.business.parkingpay.bean.VehicleDetailReq;
import com.calvovel.scommunity.business.parkingpay.bean.VehicleDetailResp;
import com.calvovel.scommunity.network.base.BaseResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The vehicle list call is the only one whose payload is a List; the charge order beans come from
 * the bill package rather than this one.
 */
public interface ParkingPayApi {
    /**
     * 车辆列表
     */
    @POST("app/vehicle/list")
    Observable<BaseResponse<List<ParkingPayResp>>> queryVehicleList(@Body ParkingPayReq parkingPayReq);

    /**
     * 月租车位包月规则说明
     */
    @POST("app/vehicle/getPeriodRule")
    Observable<BaseResponse<PeriodRuleResp>> getPeriodRule(@Body PeriodRuleReq periodRuleReq);

    /**
     * 创建包月订单
     */
    @POST("pay/addPeriodVehicleOrder")
    Observable<BaseResponse<AddPeriodVehicleOrderResp>> addPeriodVehicleOrder(@Body AddPeriodVehicleOrderReq addPeriodVehicleOrderReq);

    /**
     * 创建停车缴费订单
     */
    @POST("pay/addChargeOrder")
    Observable<BaseResponse<AddChargeOrderResp>> addChargeOrder(@Body AddChargeOrderReq addChargeOrderReq);


    /**
     * 车辆详情
     */
    @POST("app/vehicle/detail")
    Observable<BaseResponse<VehicleDetailResp>> getVehicleDetail(@Body VehicleDetailReq vehicleDetailReq);

}
