/*
 * Declares the Retrofit call that POSTs an AddAdviceReq as the request body to suggest/add and
 * emits a BaseResponse wrapping a String.
 */
package com.calvovel.scommunity.business.advice;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.advice.bean.AddAdviceReq;
import com.calvovel.scommunity.network.base.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 小区反馈接口
 */

public interface AdviceApi {

    @POST("suggest/add")
    Observable<BaseResponse<String>> addAdvice(@Body AddAdviceReq req);

}
