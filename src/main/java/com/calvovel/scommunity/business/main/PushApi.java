/*
 * Retrofit service with one call that POSTs a RegisterJPushReq body to push/regis and emits a
 * BaseResponse carrying a String.
 */
package com.calvovel.scommunity.business.main;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.main.bean.RegisterJPushReq;
import com.calvovel.scommunity.network.base.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushApi {

    @POST("push/regis")
    Observable<BaseResponse<String>> registerJPush(@Body RegisterJPushReq req);
}
