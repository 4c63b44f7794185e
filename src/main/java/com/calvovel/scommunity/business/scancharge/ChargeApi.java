/*
 * Declares the Retrofit endpoints for a charging-pile backend. Each method POSTs its request
 * object as the body to a path under chargePile/ and returns an RxJava Observable of BaseResponse
 * wrapping that endpoint's result type. ChargeService creates the proxy from this interface and
 * subscribes to the returned Observables, and no request is sent until that subscription happens.
 * The paths are relative, so they resolve against the base URL of whichever Retrofit instance
 * creates the proxy.
 */
package com.calvovel.scommunity.business.scancharge;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusResp;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeReq;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeResp;
import com.calvovel.scommunity.business.scancharge.bean.StopChargeReq;
import com.calvovel.scommunity.network.base.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * ChargeService passes each method's BaseResponse type argument to setResponseClass for the same
 * call, so a change on one side must be mirrored on the other. Stop charge alone carries a plain
 * String payload rather than a bean.
 */
public interface ChargeApi {

    /**
     * 充电桩详情
     *
     * @param connectorInfoReq 请求参数体
     * @return call
     */
    @POST("chargePile/connectorInfo")
    Observable<BaseResponse<ConnectorInfoResp>> postConnectorInfo(@Body ConnectorInfoReq connectorInfoReq);

    /**
     * 开启充电
     *
     * @param startChargeReq 请求参数体
     * @return call
     */
    @POST("chargePile/startCharge")
    Observable<BaseResponse<StartChargeResp>> postStartCharge(@Body StartChargeReq startChargeReq);

    /**
     * 关闭充电
     *
     * @param stopChargeReq 请求参数体
     * @return call
     */
    @POST("chargePile/stopCharge")
    Observable<BaseResponse<String>> postStopCharge(@Body StopChargeReq stopChargeReq);

    /**
     * 充电状态
     *
     * @param chargeStatusReq 请求参数提
     * @return call
     */
    @POST("chargePile/chargeStatus")
    Observable<BaseResponse<ChargeStatusResp>> postChargeStatus(@Body ChargeStatusReq chargeStatusReq);

    /**
     * 订单列表
     *
     * @param chargeOrderPageReq 列表请求参数体
     * @return call
     */
    @POST("chargePile/chargeOrderPage")
    Observable<BaseResponse<ChargeOrderPageResp>> postChargeOrderPage(@Body ChargeOrderPageReq chargeOrderPageReq);

    /**
     * 订单详情
     *
     * @param chargeOrderInfoReq 订单详情参数
     * @return call
     */
    @POST("chargePile/chargeOrderInfo")
    Observable<BaseResponse<ChargeOrderInfoResp>> postChargeOrderInfo(@Body ChargeOrderInfoReq chargeOrderInfoReq);

}
