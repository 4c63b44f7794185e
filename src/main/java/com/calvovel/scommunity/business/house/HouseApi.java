/*
 * Declares the Retrofit service for houses, buildings and communities: each method POSTs its
 * request object as the body to a path relative to the base URL and returns an RxJava Observable
 * of a BaseResponse that wraps the payload. HouseRequests creates this interface through
 * RetrofitFactory and subscribes to the calls, and no request is sent until an Observable is
 * subscribed.
 */
package com.calvovel.scommunity.business.house;

import com.calvovel.scommunity.business.house.bean.AuditHouseMemberReqDTO;
import com.calvovel.scommunity.business.house.bean.AuditHouseReqDTO;
import com.calvovel.scommunity.business.house.bean.AuditHouseRespDTO;
import com.calvovel.scommunity.business.house.bean.AuditRecordsRespDTO;
import com.calvovel.scommunity.business.house.bean.BuildingListReqDTO;
import com.calvovel.scommunity.business.house.bean.CommunityDTO;
import com.calvovel.scommunity.business.house.bean.DeleteHouseRelationShipReqDTO;
import com.calvovel.scommunity.business.house.bean.HouseDetailReq;
import com.calvovel.scommunity.business.house.bean.HouseDetailResp;
import com.calvovel.scommunity.business.house.bean.HouseListReqDTO;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.house.bean.RentalHouseReq;
import com.calvovel.scommunity.business.house.bean.ScPageBuilding;
import com.calvovel.scommunity.business.house.bean.ScPageHouse;
import com.calvovel.scommunity.business.house.bean.UserIdReqDTO;
import com.calvovel.scommunity.network.base.BaseResponse;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HouseApi {
    //房屋列表
    @POST("house/list")
    Observable<BaseResponse<List<MyHouseListResp>>> getMyHouseList(@Body MyHouseListReq req);
    /**
     * Returns a single HouseDetailResp for one house, not a list.
     */
    @POST("house/detail")
    Observable<BaseResponse<HouseDetailResp>> getHouseDetail(@Body HouseDetailReq req);
    /**
     * Posts under app/lease rather than a house/ path, and its reply payload is only a String.
     */
    @POST("app/lease/save")
    Observable<BaseResponse<String>> submitRental(@Body RentalHouseReq req);
    //房屋认证
    @POST("house/audit")
    Observable<BaseResponse<AuditHouseRespDTO>> auditHouse(@Body AuditHouseReqDTO req);
    //认证记录
    @POST("house/auditRecords")
    Observable<BaseResponse<AuditRecordsRespDTO>> getAuditRecords(@Body UserIdReqDTO req);
    //删除房屋关系
    @POST("house/deleteRelation")
    Observable<BaseResponse<String>> deleteHouseRelation(@Body DeleteHouseRelationShipReqDTO req);
    //业主审核家属/租客
    @POST("house/auditMember")
    Observable<BaseResponse<String>> auditHouseMember(@Body AuditHouseMemberReqDTO req);
    //楼栋分页
    @POST("building/page")
    Observable<BaseResponse<ScPageBuilding>> getBuildingPage(@Body BuildingListReqDTO req);
    //房号分页
    @POST("house/page")
    Observable<BaseResponse<ScPageHouse>> getHousePage(@Body HouseListReqDTO req);
    //小区列表
    @POST("community/list")
    Observable<BaseResponse<List<CommunityDTO>>> getCommunityList(@Body UserIdReqDTO req);

}
