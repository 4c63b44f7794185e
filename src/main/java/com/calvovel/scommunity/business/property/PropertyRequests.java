/*
 * Static entry points for the property services. Each method builds a fresh PropertyApi for its
 * response type and calls the matching endpoint with the request body. It then hands the
 * Observable to send, which composes it with RxLifecycleBinder for the given Context and
 * subscribes the caller's ResponseCallback. No state is shared between calls, and the callback
 * must be ready when the method is called, since subscribing starts the request. Endpoints whose
 * data is a list pass the element class and true; all others pass the whole data class and false.
 */
package com.calvovel.scommunity.business.property;

import android.content.Context;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.property.bean.ActivityDetailReq;
import com.calvovel.scommunity.business.property.bean.ActivityDetailResp;
import com.calvovel.scommunity.business.property.bean.ActivityEnrollReq;
import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterReq;
import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterResp;
import com.calvovel.scommunity.business.property.bean.CommonPhoneListReq;
import com.calvovel.scommunity.business.property.bean.CommonPhoneListResp;
import com.calvovel.scommunity.business.property.bean.CommunityActivityListReq;
import com.calvovel.scommunity.business.property.bean.CommunityActivityListResp;
import com.calvovel.scommunity.business.property.bean.DoorguardDeviceListReq;
import com.calvovel.scommunity.business.property.bean.DoorguardDeviceListResp;
import com.calvovel.scommunity.business.property.bean.DoorguardDeviceOpenReq;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.base.BaseResponse;
import com.calvovel.scommunity.network.request.RetrofitFactory;

import java.util.List;

/**
 * 物业服务网络请求，每次调用新建Retrofit；返回列表的接口使用setListResponse(true)
 */
public class PropertyRequests {

    /**
     * Builds a new RetrofitFactory and Retrofit on every call. When isList is true, responseClass
     * is the element type, e.g. CommonPhoneCounterResp for a List<CommonPhoneCounterResp>;
     * otherwise it is the whole data type. Both arguments must therefore match the endpoint's
     * declared return.
     */
    private static PropertyApi api(Class<?> responseClass, boolean isList) {
        return new RetrofitFactory.Builder()
                .setResponseClass(responseClass)
                .setListResponse(isList)
                .build()
                .createRetrofit()
                .create(PropertyApi.class);
    }

    /**
     * Nothing is sent until subscribe runs. The lifecycle compose step comes first, so the
     * callback receives the bound stream.
     */
    private static <T> void send(Context context, Observable<BaseResponse<T>> call, ResponseCallback<T> callback) {
        call.compose(RxLifecycleBinder.<BaseResponse<T>>bindToLifecycle(context))
                .subscribe(callback);
    }

    public static void getCommonPhoneCounters(Context context, CommonPhoneCounterReq req, ResponseCallback<List<CommonPhoneCounterResp>> callback) {
        send(context, api(CommonPhoneCounterResp.class, true).getCommonPhoneCounters(req), callback);
    }

    public static void getCommonPhoneList(Context context, CommonPhoneListReq req, ResponseCallback<CommonPhoneListResp> callback) {
        send(context, api(CommonPhoneListResp.class, false).getCommonPhoneList(req), callback);
    }

    public static void getActivityList(Context context, CommunityActivityListReq req, ResponseCallback<CommunityActivityListResp> callback) {
        send(context, api(CommunityActivityListResp.class, false).getActivityList(req), callback);
    }

    public static void getActivityDetail(Context context, ActivityDetailReq req, ResponseCallback<ActivityDetailResp> callback) {
        send(context, api(ActivityDetailResp.class, false).getActivityDetail(req), callback);
    }

    /**
     * Uses the same request and response types as getActivityDetail; pageNum and pageSize in the
     * request select the page of enrolled users.
     */
    public static void getActivityUsers(Context context, ActivityDetailReq req, ResponseCallback<ActivityDetailResp> callback) {
        send(context, api(ActivityDetailResp.class, false).getActivityUsers(req), callback);
    }

    public static void enroll(Context context, ActivityEnrollReq req, ResponseCallback<String> callback) {
        send(context, api(String.class, false).enroll(req), callback);
    }

    public static void getDeviceList(Context context, DoorguardDeviceListReq req, ResponseCallback<List<DoorguardDeviceListResp>> callback) {
        send(context, api(DoorguardDeviceListResp.class, true).getDeviceList(req), callback);
    }

    public static void openDoor(Context context, DoorguardDeviceOpenReq req, ResponseCallback<String> callback) {
        send(context, api(String.class, false).openDoor(req), callback);
    }
}
