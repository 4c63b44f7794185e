/*
 * Declares the three repair endpoints as Retrofit POST calls. Each one sends its request object as
 * the body and returns a cold Observable of BaseResponse wrapping the payload type. The paths are
 * relative and resolve against the base URL of whichever Retrofit instance creates this interface.
 */
package com.calvovel.scommunity.business.repair;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.repair.bean.RepairCommitReq;
import com.calvovel.scommunity.business.repair.bean.RepairHandleReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageResp;
import com.calvovel.scommunity.business.repair.bean.RepairPageRespList;
import com.calvovel.scommunity.network.base.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RepairApi {
    @POST("repair/page")
    Observable<BaseResponse<RepairPageResp>> getRepairPage(@Body RepairPageReq req);

    @POST("repair/commit")
    Observable<BaseResponse<String>> commitRepair(@Body RepairCommitReq req);

    @POST("repair/handle")
    Observable<BaseResponse<RepairPageRespList>> handleRepair(@Body RepairHandleReq req);
}
