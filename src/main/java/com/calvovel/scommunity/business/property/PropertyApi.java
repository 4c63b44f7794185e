package com.calvovel.scommunity.business.property;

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
import com.calvovel.scommunity.network.base.BaseResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 物业服务接口：常用电话、社区活动、手机开门
 */
public interface PropertyApi {

    //常用电话小区，按位置由近到远
    @POST("commonPhone/counterList")
    Observable<BaseResponse<List<CommonPhoneCounterResp>>> getCommonPhoneCounters(@Body CommonPhoneCounterReq req);

    //小区常用电话（分页）
    @POST("commonPhone/list")
    Observable<BaseResponse<CommonPhoneListResp>> getCommonPhoneList(@Body CommonPhoneListReq req);

    //社区活动列表（分页）
    @POST("activity/list")
    Observable<BaseResponse<CommunityActivityListResp>> getActivityList(@Body CommunityActivityListReq req);

    //活动详情
    @POST("activity/detail")
    Observable<BaseResponse<ActivityDetailResp>> getActivityDetail(@Body ActivityDetailReq req);

    //活动报名人员（分页）
    @POST("activity/users")
    Observable<BaseResponse<ActivityDetailResp>> getActivityUsers(@Body ActivityDetailReq req);

    //活动报名
    @POST("activity/enroll")
    Observable<BaseResponse<String>> enroll(@Body ActivityEnrollReq req);

    //门禁设备列表
    @POST("doorguard/deviceList")
    Observable<BaseResponse<List<DoorguardDeviceListResp>>> getDeviceList(@Body DoorguardDeviceListReq req);

    //开门
    @POST("doorguard/open")
    Observable<BaseResponse<String>> openDoor(@Body DoorguardDeviceOpenReq req);
}
