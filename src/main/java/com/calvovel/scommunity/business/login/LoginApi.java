/*
 * Declares the Retrofit endpoints for account login, in two groups. The phone-account calls post a
 * JSON body and get their payload wrapped in BaseResponse. The two WeChat OAuth calls use GET with
 * query parameters and return the bean directly, unwrapped. Paths are relative, so the host comes
 * from the base URL the Retrofit instance was built with; LoginApiClient points the WeChat calls
 * at the WeChat API host.
 */
package com.calvovel.scommunity.business.login;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.login.phoneLogin.bean.AppUserDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.CheckIfExistReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.CheckIfExistRespDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.LoginReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.RegisterAppUserDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.RegisterReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.ResetPwdReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.login.weixinLogin.bean.WXAccessTokenBean;
import com.calvovel.scommunity.business.login.weixinLogin.bean.WXUserInfoBean;
import com.calvovel.scommunity.network.base.BaseResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoginApi {
    @POST("user/checkIfExist")
    Observable<BaseResponse<CheckIfExistRespDTO>> checkIfExist(@Body CheckIfExistReqDTO content);

    @POST("user/registerByPhone")
    Observable<BaseResponse<RegisterAppUserDTO>> registerByPhone(@Body RegisterReqDTO content);

    @POST("user/login")
    Observable<BaseResponse<AppUserDTO>> login(@Body LoginReqDTO content);

    @POST("user/resetPwd")
    Observable<BaseResponse<String>> resetPwd(@Body ResetPwdReqDTO content);

    @POST("user/sendVerificationCode")
    Observable<BaseResponse<String>> sendVerificationCode(@Body SendSMSCodeReqDTO content);

    /**
     * Each entry of params is sent as one query parameter, so the caller must supply every name
     * and value this endpoint needs.
     */
    @GET("sns/oauth2/access_token")
    Observable<WXAccessTokenBean> requestAccessToken(@QueryMap Map<String, String> params);

    @GET("sns/userinfo")
    Observable<WXUserInfoBean> requestUserInfo(@QueryMap Map<String, String> params);


}
