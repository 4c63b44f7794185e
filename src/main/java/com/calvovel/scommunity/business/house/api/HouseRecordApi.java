/*
 * Static forwarder that passes each house-record request to HouseRequests and wraps the caller's
 * ResultCallback in a network ResponseCallback. Every public method does the same two steps: it
 * builds the adapter with the same Context, then hands it and the request DTO to the matching
 * HouseRequests call. No state is kept, and result types pass through unchanged via the generic
 * parameter.
 */
package com.calvovel.scommunity.business.house.api;

import android.content.Context;

import com.calvovel.scommunity.business.house.HouseRequests;
import com.calvovel.scommunity.business.house.bean.AuditHouseMemberReqDTO;
import com.calvovel.scommunity.business.house.bean.AuditHouseReqDTO;
import com.calvovel.scommunity.business.house.bean.AuditHouseRespDTO;
import com.calvovel.scommunity.business.house.bean.AuditRecordsRespDTO;
import com.calvovel.scommunity.business.house.bean.BuildingListReqDTO;
import com.calvovel.scommunity.business.house.bean.CommunityDTO;
import com.calvovel.scommunity.business.house.bean.DeleteHouseRelationShipReqDTO;
import com.calvovel.scommunity.business.house.bean.HouseListReqDTO;
import com.calvovel.scommunity.business.house.bean.ScPageBuilding;
import com.calvovel.scommunity.business.house.bean.ScPageHouse;
import com.calvovel.scommunity.business.house.bean.UserIdReqDTO;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.util.List;

/**
 * 房屋认证、认证记录、审核及选择小区/楼栋/房号的请求。与其他房屋请求一样：错误码转到
 * callback.onError，抛出的异常转到 callback.onFailure。
 */
public class HouseRecordApi {

    /**
     * The two callback types name their outcomes the opposite way round, so each override calls
     * the other-named method. Pairing them by name instead would send server messages into the
     * presenters' generic network toast.
     */
    private static <T> ResponseCallback<T> adapt(Context context, final ResultCallback<T> callback) {
        return new ResponseCallback<T>(context) {
            @Override
            public void onSuccess(T data) {
                // Data reaches the caller as-is, including null; the adapter adds no check, and
                // ManagerHousePresenter is the caller that tests for null.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                callback.onError(errorCode, message);
            }

            @Override
            public void onError(Throwable error, String message) {
                callback.onFailure(error, message);
            }
        };
    }

    public static void auditHouse(Context context, AuditHouseReqDTO req, ResultCallback<AuditHouseRespDTO> callback) {
        HouseRequests.auditHouse(context, req, adapt(context, callback));
    }

    public static void loadAuditRecords(Context context, UserIdReqDTO req, ResultCallback<AuditRecordsRespDTO> callback) {
        HouseRequests.fetchAuditRecords(context, req, adapt(context, callback));
    }

    /**
     * The result is only a String acknowledgement; the presenters shown act on success or failure,
     * not on its text.
     */
    public static void deleteHouseRelation(Context context, DeleteHouseRelationShipReqDTO req, ResultCallback<String> callback) {
        HouseRequests.deleteHouseRelation(context, req, adapt(context, callback));
    }

    public static void auditHouseMember(Context context, AuditHouseMemberReqDTO req, ResultCallback<String> callback) {
        HouseRequests.auditHouseMember(context, req, adapt(context, callback));
    }

    /**
     * Buildings and houses come in separate pages; HouseListReqDTO takes a building id, matching
     * the id held by each AppBuildingDTO in this page.
     */
    public static void loadBuildings(Context context, BuildingListReqDTO req, ResultCallback<ScPageBuilding> callback) {
        HouseRequests.fetchBuildingPage(context, req, adapt(context, callback));
    }

    public static void loadHouses(Context context, HouseListReqDTO req, ResultCallback<ScPageHouse> callback) {
        HouseRequests.fetchHousePage(context, req, adapt(context, callback));
    }

    /**
     * Communities use the same UserIdReqDTO as audit records, so one request type serves both
     * per-user lookups.
     */
    public static void loadCommunities(Context context, UserIdReqDTO req, ResultCallback<List<CommunityDTO>> callback) {
        HouseRequests.fetchCommunityList(context, req, adapt(context, callback));
    }
}
