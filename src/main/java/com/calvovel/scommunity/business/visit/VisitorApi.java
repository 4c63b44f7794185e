package com.calvovel.scommunity.business.visit;

import a.a.h_2;

import com.calvovel.scommunity.business.visit.bean.VisitorAddReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.network.base.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Visitor endpoints. Each one sends its request object as a POST body.
 */
public interface VisitorApi {
    @POST("biz/visitor/list")
    h_2<BaseResponse<VisitorListResp>> getVisitorList(@Body VisitorListReq visitorListReq);

    /**
     * The String payload is what HouseListView.showAddResult receives.
     */
    @POST("biz/visitor/add")
    h_2<BaseResponse<String>> addVisitor(@Body VisitorAddReq body);
}
