/*
 * Retrofit interface that posts a VisitorListReq as the request body to biz/visitor/list. The
 * wrapped VisitorListResp comes back as an RxJava Observable.
 */
package com.calvovel.scommunity.business.home;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.network.base.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VisitorListApi {

	@POST("biz/visitor/list")
	Observable<BaseResponse<VisitorListResp>> listVisitors(@Body VisitorListReq body);

}
