package com.calvovel.scommunity.business.login;

import a.a.h_2;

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

/**
 * Retrofit endpoints for phone login and WeChat OAuth. Paths are relative, so the base URL chosen
 * when Retrofit is built decides the host.
 */
public interface LoginApi {
    /**
     * The five user/ calls wrap their payload in BaseResponse; the two sns/ calls return their
     * bean unwrapped.
     */
    @POST("user/checkIfExist")
    h_2<BaseResponse<CheckIfExistRespDTO>> checkIfExist(@Body CheckIfExistReqDTO content);

    @POST("user/registerByPhone")
    h_2<BaseResponse<RegisterAppUserDTO>> registerByPhone(@Body RegisterReqDTO content);

    @POST("user/login")
    h_2<BaseResponse<AppUserDTO>> login(@Body LoginReqDTO content);

    @POST("user/resetPwd")
    h_2<BaseResponse<String>> resetPwd(@Body ResetPwdReqDTO content);

    @POST("user/sendVerificationCode")
    h_2<BaseResponse<String>> sendVerificationCode(@Body SendSMSCodeReqDTO content);

    /**
     * The map is sent as query parameters as given; no keys are added or checked here.
     */
    @GET("sns/oauth2/access_token")
    h_2<WXAccessTokenBean> requestAccessToken(@QueryMap Map<String, String> params);

    @GET("sns/userinfo")
    h_2<WXUserInfoBean> requestUserInfo(@QueryMap Map<String, String> params);


}
