/*
 * Sends the parking payment requests. Each static method builds a RetrofitFactory configured with
 * the expected response class, creates a ParkingPayApi proxy, calls the matching endpoint and
 * subscribes the caller's ResponseCallback. Before subscribing, each call is composed with the
 * transformer RxLifecycleBinder returns for the given context. Results and errors reach the caller
 * only through that callback, since every method returns void.
 */
package com.calvovel.scommunity.business.parkingpay;

import android.content.Context;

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
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.base.BaseResponse;
import com.calvovel.scommunity.network.request.RetrofitFactory;

import java.util.List;

import retrofit2.Retrofit;

/**
 * Holds no state; every method builds its own factory, Retrofit instance and proxy, so nothing is
 * shared or cached between calls.
 */
public class ParkingPayRequests {

    /**
     * 车辆列表
     */
    public static void queryVehicleList(Context context, ParkingPayReq parkingPayReq, ResponseCallback<List<ParkingPayResp>> callback) {
        // setListResponse(true) appears only here, matching the List payload of the vehicle list;
        // the other four methods leave it at the builder's default.
        RetrofitFactory retrofitFactory = new RetrofitFactory.Builder()
                .setResponseClass(ParkingPayResp.class)
                .setListResponse(true)
                .build();
        // A new Retrofit instance and proxy per call; the endpoint path comes from the annotation
        // on the ParkingPayApi method.
        Retrofit retrofit = retrofitFactory.createRetrofit();
        ParkingPayApi parkingPayApi = retrofit.create(ParkingPayApi.class);
        Observable<BaseResponse<List<ParkingPayResp>>> apiCall = parkingPayApi.queryVehicleList(parkingPayReq);
        // The Retrofit call runs on subscribe, so the request starts at this line; the callback is
        // the subscriber and receives the BaseResponse outcome.
        apiCall.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(callback);
    }

    /**
     * 月租车位包月规则说明
     */
    public static void getPeriodRule(Context context, PeriodRuleReq periodRuleReq, ResponseCallback<PeriodRuleResp> callback) {
        // Same sequence as queryVehicleList, with a single-object response class.
        RetrofitFactory retrofitFactory = new RetrofitFactory.Builder()
                .setResponseClass(PeriodRuleResp.class)
                .build();
        Retrofit retrofit = retrofitFactory.createRetrofit();
        ParkingPayApi parkingPayApi = retrofit.create(ParkingPayApi.class);
        Observable<BaseResponse<PeriodRuleResp>> apiCall = parkingPayApi.getPeriodRule(periodRuleReq);
        apiCall.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(callback);
    }

    /**
     * 创建包月缴费订单
     */
    public static void addPeriodVehicleOrder(Context context, AddPeriodVehicleOrderReq addPeriodVehicleOrderReq, ResponseCallback<AddPeriodVehicleOrderResp> callback) {
        // Same four steps; only the response class, request bean and endpoint differ from the
        // methods above.
        RetrofitFactory retrofitFactory = new RetrofitFactory.Builder()
                .setResponseClass(AddPeriodVehicleOrderResp.class)
                .build();
        Retrofit retrofit = retrofitFactory.createRetrofit();
        ParkingPayApi parkingPayApi = retrofit.create(ParkingPayApi.class);
        Observable<BaseResponse<AddPeriodVehicleOrderResp>> apiCall = parkingPayApi.addPeriodVehicleOrder(addPeriodVehicleOrderReq);
        apiCall.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(callback);
    }

    /**
     * 创建停车缴费订单
     */
    public static void addChargeOrder(Context context, AddChargeOrderReq addChargeOrderReq, ResponseCallback<AddChargeOrderResp> callback) {
        // The charge order beans come from the bill package but are posted through ParkingPayApi.
        RetrofitFactory retrofitFactory = new RetrofitFactory.Builder()
                .setResponseClass(AddChargeOrderResp.class)
                .build();
        Retrofit retrofit = retrofitFactory.createRetrofit();
        ParkingPayApi parkingPayApi = retrofit.create(ParkingPayApi.class);
        Observable<BaseResponse<AddChargeOrderResp>> apiCall = parkingPayApi.addChargeOrder(addChargeOrderReq);
        apiCall.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(callback);
    }


    /**
     * 车辆详情
     */
    public static void getVehicleDetail(Context context, VehicleDetailReq vehicleDetailReq, ResponseCallback<VehicleDetailResp> callback) {
        RetrofitFactory retrofitFactory = new RetrofitFactory.Builder()
                .setResponseClass(VehicleDetailResp.class)
                .build();
        Retrofit retrofit = retrofitFactory.createRetrofit();
        ParkingPayApi parkingPayApi = retrofit.create(ParkingPayApi.class);
        Observable<BaseResponse<VehicleDetailResp>> apiCall = parkingPayApi.getVehicleDetail(vehicleDetailReq);
        apiCall.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(callback);
    }

}
