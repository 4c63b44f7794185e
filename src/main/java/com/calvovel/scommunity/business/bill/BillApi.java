/*
 * Declares the bill HTTP endpoints as a Retrofit interface. Each method POSTs its request bean as
 * the body and returns an Observable of BaseResponse wrapping the payload. Nothing is sent until a
 * caller builds an implementation with retrofit.create and subscribes to the returned Observable.
 */
package com.calvovel.scommunity.business.bill;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillDetailReq;
import com.calvovel.scommunity.business.bill.bean.BillDetailResp;
import com.calvovel.scommunity.business.bill.bean.BillListReq;
import com.calvovel.scommunity.business.bill.bean.BillListResp;
import com.calvovel.scommunity.business.bill.bean.MyBillReq;
import com.calvovel.scommunity.business.bill.bean.MyBillResp;
import com.calvovel.scommunity.network.base.BaseResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Three endpoints return a single payload object. getMyBills alone wraps a List inside
 * BaseResponse, so the Retrofit instance used for it must be able to convert a list payload.
 */
public interface BillApi {
    /**
     * 获取缴费账单列表
     *
     * @param req 参数
     * @return 账单列表数据
     */
    @POST("user/orders")
    Observable<BaseResponse<BillListResp>> getBillList(@Body BillListReq req);


    /**
     * 获取缴费单详情接口
     *
     * @param req 参数
     * @return 账单详情
     */
    @POST("order/detail")
    Observable<BaseResponse<BillDetailResp>> getBillDetail(@Body BillDetailReq req);

    /**
     * 提交缴费订单接口
     *
     * @param req 参数
     * @return 缴费订单信息
     */
    @POST("pay/addChargeOrder")
    Observable<BaseResponse<AddChargeOrderResp>> addChargeOrder(@Body AddChargeOrderReq req);


    /**
     * 获取我的缴费信息接口
     */
    @POST("user/bill")
    Observable<BaseResponse<List<MyBillResp>>>getMyBills(@Body MyBillReq req);

}
