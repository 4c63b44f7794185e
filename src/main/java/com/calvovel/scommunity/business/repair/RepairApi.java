package com.calvovel.scommunity.business.repair;

import a.a.h_2;

import com.calvovel.scommunity.business.repair.bean.RepairCommitReq;
import com.calvovel.scommunity.business.repair.bean.RepairHandleReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageResp;
import com.calvovel.scommunity.business.repair.bean.RepairPageRespList;
import com.calvovel.scommunity.network.base.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Repair endpoints. Each posts its request object as the body, and paths resolve against the base
 * URL of the Retrofit instance that creates this interface.
 */
public interface RepairApi {
    @POST("repair/page")
    h_2<BaseResponse<RepairPageResp>> getRepairPage(@Body RepairPageReq req);

    @POST("repair/commit")
    h_2<BaseResponse<String>> commitRepair(@Body RepairCommitReq req);

    @POST("repair/handle")
    h_2<BaseResponse<RepairPageRespList>> handleRepair(@Body RepairHandleReq req);
}
