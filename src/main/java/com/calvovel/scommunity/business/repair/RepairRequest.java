/*
 * Turns each RepairApi call into a fire-and-forget request. Each method builds a fresh Retrofit
 * from RetrofitFactory, configured with the expected payload class, then creates the RepairApi
 * proxy, applies the lifecycle transformer for the given context and subscribes the caller's
 * ResponseCallback. Nothing is cached between calls, so every request builds a new Retrofit
 * instance. Results arrive only through the callback.
 */
package com.calvovel.scommunity.business.repair;

import android.content.Context;

import com.calvovel.scommunity.business.repair.bean.RepairCommitReq;
import com.calvovel.scommunity.business.repair.bean.RepairHandleReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageResp;
import com.calvovel.scommunity.business.repair.bean.RepairPageRespList;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.request.RetrofitFactory;

import retrofit2.Retrofit;

public class RepairRequest {

    public static void requestRepairPage(Context context, RepairPageReq repairPageReq, ResponseCallback<RepairPageResp> responseCallback) {
        // setResponseClass gets the same type that the endpoint's BaseResponse wraps, here
        // RepairPageResp for repair/page.
        Retrofit retrofit = new RetrofitFactory.Builder()
                .setResponseClass(RepairPageResp.class)
                .build().createRetrofit();
        retrofit.create(RepairApi.class).getRepairPage(repairPageReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(responseCallback);
    }

    public static void requestCommitRepair(Context context, RepairCommitReq repairCommitReq, ResponseCallback<String> responseCallback) {
        new RetrofitFactory.Builder()
                .setResponseClass(String.class).build()
                .createRetrofit()
                .create(RepairApi.class)
                .commitRepair(repairCommitReq).compose(RxLifecycleBinder.bindToLifecycle(context)).subscribe(responseCallback);
    }

    public static void requestHandleRepair(Context context, RepairHandleReq repairHandleReq, ResponseCallback<RepairPageRespList> responseCallback) {
        new RetrofitFactory.Builder()
                .setResponseClass(RepairPageRespList.class)
                .build()
                .createRetrofit()
                .create(RepairApi.class)
                .handleRepair(repairHandleReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(responseCallback);
    }

}
