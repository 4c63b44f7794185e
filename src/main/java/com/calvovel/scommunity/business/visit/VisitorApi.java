/*
 * Retrofit interface for the visitor endpoints: one POST lists visitors and one POST adds a
 * visitor. Each emits a BaseResponse wrapper as an RxJava Observable.
 */
package com.calvovel.scommunity.business.visit;

import com.calvovel.scommunity.business.visit.bean.VisitorAddReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.network.base.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VisitorApi {
    @POST("biz/visitor/list")
    Observable<BaseResponse<VisitorListResp>> getVisitorList(@Body VisitorListReq visitorListReq);

    @POST("biz/visitor/add")
    Observable<BaseResponse<String>> addVisitor(@Body VisitorAddReq body);
}
