/*
 * Static helpers that send each HouseApi call and deliver the outcome to a ResponseCallback. Each
 * call builds a new RetrofitFactory, tells it the payload class, or the list element class, and
 * whether the reply is a list, creates HouseApi from it, then binds the Observable to the given
 * Context's lifecycle before subscribing. The first three methods write that chain out inline; the
 * rest share it through createApi and subscribe. The class given to the builder must match the
 * callback's type, or its element type for list replies, since that is the type RetrofitFactory is
 * told to expect.
 */
package com.calvovel.scommunity.business.house;

import android.content.Context;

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
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.base.BaseResponse;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.request.RetrofitFactory;

import java.util.List;

import io.reactivex.Observable;

public class HouseRequests {

    /**
     * Built with secure mode on, which marks a list reply (as for the community list). The response
     * class is the element type of the list.
     */
    public static void fetchMyHouseList(Context context, MyHouseListReq paramsReq, ResponseCallback<List<MyHouseListResp>> responseCallback) {
        // compose has to come before subscribe, because subscribing starts the request and only
        // the composed chain carries the lifecycle binding.
        new RetrofitFactory
                .Builder()
                .setResponseClass(MyHouseListResp.class)
                .setListResponse(true)
                .build()
                .createRetrofit()
                .create(HouseApi.class)
                .getMyHouseList(paramsReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(responseCallback);
    }

    /**
     * Sets no list flag, so the builder's default applies to this single-object reply.
     */
    public static void fetchHouseDetail(Context context, HouseDetailReq paramsReq, ResponseCallback<HouseDetailResp> responseCallback) {
        new RetrofitFactory
                .Builder()
                .setResponseClass(HouseDetailResp.class)
                .build()
                .createRetrofit()
                .create(HouseApi.class)
                .getHouseDetail(paramsReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(responseCallback);
    }

    /**
     * The reply payload is read as a plain String.
     */
    public static void submitRental(Context context, RentalHouseReq paramsReq, ResponseCallback<String> responseCallback) {
        new RetrofitFactory
                .Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit()
                .create(HouseApi.class)
                .submitRental(paramsReq)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(responseCallback);
    }

    /**
     * Builds the house service with the given response class; listResponse marks a list reply.
     */
    private static HouseApi createApi(Class<?> responseClass, boolean listResponse) {
        // Each call builds a new Retrofit instance; nothing is kept between requests.
        return new RetrofitFactory
                .Builder()
                .setResponseClass(responseClass)
                .setListResponse(listResponse)
                .build()
                .createRetrofit()
                .create(HouseApi.class);
    }

    /**
     * The shared type T ties the Observable's payload to the callback, so a mismatched pair fails
     * to compile.
     */
    private static <T> void subscribe(Context context, Observable<BaseResponse<T>> call, ResponseCallback<T> responseCallback) {
        call.compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(responseCallback);
    }

    public static void auditHouse(Context context, AuditHouseReqDTO req, ResponseCallback<AuditHouseRespDTO> responseCallback) {
        subscribe(context, createApi(AuditHouseRespDTO.class, false).auditHouse(req), responseCallback);
    }

    public static void fetchAuditRecords(Context context, UserIdReqDTO req, ResponseCallback<AuditRecordsRespDTO> responseCallback) {
        subscribe(context, createApi(AuditRecordsRespDTO.class, false).getAuditRecords(req), responseCallback);
    }

    /**
     * This and auditHouseMember expect only a String payload.
     */
    public static void deleteHouseRelation(Context context, DeleteHouseRelationShipReqDTO req, ResponseCallback<String> responseCallback) {
        subscribe(context, createApi(String.class, false).deleteHouseRelation(req), responseCallback);
    }

    public static void auditHouseMember(Context context, AuditHouseMemberReqDTO req, ResponseCallback<String> responseCallback) {
        subscribe(context, createApi(String.class, false).auditHouseMember(req), responseCallback);
    }

    /**
     * Page replies are single objects that wrap the page, so the list flag stays off.
     */
    public static void fetchBuildingPage(Context context, BuildingListReqDTO req, ResponseCallback<ScPageBuilding> responseCallback) {
        subscribe(context, createApi(ScPageBuilding.class, false).getBuildingPage(req), responseCallback);
    }

    public static void fetchHousePage(Context context, HouseListReqDTO req, ResponseCallback<ScPageHouse> responseCallback) {
        subscribe(context, createApi(ScPageHouse.class, false).getHousePage(req), responseCallback);
    }

    public static void fetchCommunityList(Context context, UserIdReqDTO req, ResponseCallback<List<CommunityDTO>> responseCallback) {
        // Passes the element class with the list flag on, matching the List<CommunityDTO>
        // callback.
        subscribe(context, createApi(CommunityDTO.class, true).getCommunityList(req), responseCallback);
    }
}
