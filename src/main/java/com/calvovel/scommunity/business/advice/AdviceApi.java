package com.calvovel.scommunity.business.advice;

import a.a.h_2;

import com.calvovel.scommunity.business.advice.bean.AddAdviceReq;
import com.calvovel.scommunity.network.base.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 小区反馈接口
 */

public interface AdviceApi {

    /**
     * Sends req as the request body; the reply's data is a string.
     */
    @POST("suggest/add")
    h_2<BaseResponse<String>> addAdvice(@Body AddAdviceReq req);

}
