package com.calvovel.scommunity.business.bill;

import io.reactivex.Observable;

import android.content.Context;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillDetailReq;
import com.calvovel.scommunity.business.bill.bean.BillDetailResp;
import com.calvovel.scommunity.business.bill.bean.BillListReq;
import com.calvovel.scommunity.business.bill.bean.BillListResp;
import com.calvovel.scommunity.business.bill.bean.MyBillReq;
import com.calvovel.scommunity.business.bill.bean.MyBillResp;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.base.BaseResponse;
import com.calvovel.scommunity.network.request.RetrofitFactory;

import java.util.List;

import retrofit2.Retrofit;

/**
 * Static entry points. Each call builds a fresh Retrofit through RetrofitFactory and subscribes at
 * once, so no client or request state is shared between calls.
 */
public class BillRequests {

    /**
     * 获取我的缴费信息
     *
     * @param context  上下文
     * @param paramter 请求参数bean，详见{@link MyBillReq}
     * @param callback 回调
     */
    public static void getMyBills(Context context, MyBillReq paramter, ResponseCallback<List<MyBillResp>> callback) {
        // Only this request turns on secure mode. The other three build the factory without
        // setListResponse, so changing one builder does not change the rest.
        Retrofit retrofit = new RetrofitFactory.Builder()
                .setResponseClass(MyBillResp.class)
                .setListResponse(true)
                .build()
                .createRetrofit();
        BillApi api = retrofit.create(BillApi.class);
        Observable<BaseResponse<List<MyBillResp>>> myBills = api.getMyBills(paramter);
        // The call is tied to the given context through RxLifecycleBinder.bindToLifecycle, and the
        // outcome is handed to callback.
        myBills.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(callback);
    }
    /**
     * 获取账单列表数据
     *
     * @param context  上下文
     * @param paramter 请求参数bean，详见{@link BillListReq}
     * @param callback 回调
     */
    public static void getBillList(Context context, BillListReq paramter, ResponseCallback<BillListResp> callback) {
        // setResponseClass names the bean the endpoint below returns. For getMyBills that is the
        // element type of the list. Keep the class and the endpoint in step when changing either.
        Retrofit retrofit = new RetrofitFactory.Builder()
                .setResponseClass(BillListResp.class)
                .build()
                .createRetrofit();
        BillApi api = retrofit.create(BillApi.class);
        Observable<BaseResponse<BillListResp>> billList = api.getBillList(paramter);
        billList.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(callback);
    }


    /**
     * 获取账单详情
     *
     * @param context  上下文
     * @param paramter 请求参数bean，详见{@link BillDetailReq}
     * @param callback 回调
     */
    public static void getBillDetail(Context context, BillDetailReq paramter, ResponseCallback<BillDetailResp> callback) {
        Retrofit retrofit = new RetrofitFactory.Builder()
                .setResponseClass(BillDetailResp.class)
                .build()
                .createRetrofit();
        BillApi api = retrofit.create(BillApi.class);
        Observable<BaseResponse<BillDetailResp>> billDetail = api.getBillDetail(paramter);
        billDetail.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(callback);
    }

    /**
     * 提交缴费订单
     *
     * @param context  上下文
     * @param paramter 请求参数bean，详见{@link AddChargeOrderReq}
     * @param callback 回调
     */
    public static void addChargeOrder(Context context, AddChargeOrderReq paramter, ResponseCallback<AddChargeOrderResp> callback) {
        // Submitting a charge order uses the same builder setup as the list and detail calls,
        // without setListResponse.
        Retrofit retrofit = new RetrofitFactory.Builder()
                .setResponseClass(AddChargeOrderResp.class)
                .build()
                .createRetrofit();
        BillApi api = retrofit.create(BillApi.class);
        Observable<BaseResponse<AddChargeOrderResp>> chargeOrder = api.addChargeOrder(paramter);
        chargeOrder.compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(callback);
    }

}
