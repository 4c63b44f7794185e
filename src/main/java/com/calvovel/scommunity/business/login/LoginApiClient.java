/*
 * Runs each LoginApi call the same way. It builds a fresh Retrofit instance through
 * RetrofitFactory, invokes the endpoint, composes the stream with the transformer
 * RxLifecycleBinder returns for the given context, and subscribes the caller's callback. No state
 * is kept between calls; the methods differ only in payload class and endpoint, and for the WeChat
 * calls in base URL and logging. Each method returns void, so results and errors reach the caller
 * only through the passed callback.
 */
package com.calvovel.scommunity.business.login;

import io.reactivex.Observer;

import android.content.Context;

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
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.request.RetrofitFactory;

import java.util.Map;

public class LoginApiClient {

    /**
     * All members are static, so an instance carries nothing and the constructor does no work.
     */
    public LoginApiClient() {

    }

    public static void checkIfExist(Context context, CheckIfExistReqDTO param, ResponseCallback<CheckIfExistRespDTO> stringResponseCallback) {
        // The class given to setResponseClass matches the payload type LoginApi declares for this
        // endpoint. A Retrofit Rx call sends nothing until subscribed, so the request actually
        // starts at the subscribe line.
        new RetrofitFactory.Builder()
                .setResponseClass(CheckIfExistRespDTO.class)
                .build()
                .createRetrofit()
                .create(LoginApi.class)
                .checkIfExist(param)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(stringResponseCallback);
    }

    /**
     * String is both the builder's payload class and the callback type, so the caller gets the
     * payload as text with no further parsing here.
     */
    public static void sendVerificationCode(Context context, SendSMSCodeReqDTO param, ResponseCallback<String> stringResponseCallback) {
        new RetrofitFactory.Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit()
                .create(LoginApi.class)
                .sendVerificationCode(param)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(stringResponseCallback);
    }

    /**
     * Same chain as checkIfExist with RegisterAppUserDTO as the payload; this differs from the
     * AppUserDTO that login yields, so callers of each must expect their own type.
     */
    public static void registerByPhone(Context context, RegisterReqDTO param, ResponseCallback<RegisterAppUserDTO> stringResponseCallback) {
        new RetrofitFactory.Builder()
                .setResponseClass(RegisterAppUserDTO.class)
                .build()
                .createRetrofit()
                .create(LoginApi.class)
                .registerByPhone(param)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(stringResponseCallback);
    }

    /**
     * Both PhoneLoginRequest and CodeAndLoginRequest reach the server through this method, so a
     * change here affects both.
     */
    public static void login(Context context, LoginReqDTO param, ResponseCallback<AppUserDTO> stringResponseCallback) {
        new RetrofitFactory.Builder()
                .setResponseClass(AppUserDTO.class)
                .build()
                .createRetrofit()
                .create(LoginApi.class)
                .login(param)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(stringResponseCallback);
    }

    /**
     * Like sendVerificationCode, the payload type is String on both the builder and the callback.
     */
    public static void resetPwd(Context context, ResetPwdReqDTO param, ResponseCallback<String> stringResponseCallback) {
        new RetrofitFactory.Builder()
                .setResponseClass(String.class)
                .build()
                .createRetrofit()
                .create(LoginApi.class)
                .resetPwd(param)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(stringResponseCallback);
    }



    /**
     * The WeChat calls replace the default base URL with the WeChat API host and turn logging off,
     * while the phone calls keep the builder defaults. The callback is Observer, not ResponseCallback,
     * matching the unwrapped response type in LoginApi.
     */
    public static void requestAccessToken(Context context, Map<String, String> params, Observer<WXAccessTokenBean> callback) {
        // Retrofit resolves the relative path sns/oauth2/access_token against this base URL and
        // rejects base URLs without a trailing slash, so the slash is required.
        new RetrofitFactory.Builder()
                .setResponseClass(WXAccessTokenBean.class)
                .setBaseUrl("https://api.weixin.qq.com/")
                .setLoggingEnabled(false)
                .build()
                .createRetrofit()
                .create(LoginApi.class)
                .requestAccessToken(params)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }

    /**
     * Built the same way as requestAccessToken, with the same host and logging off. The result
     * arrives as a bare WXUserInfoBean, so the Observer gets no BaseResponse status to check.
     */
    public static void requestUserInfo(Context context, Map<String, String> params, Observer<WXUserInfoBean> callback) {
        new RetrofitFactory.Builder()
                .setResponseClass(WXUserInfoBean.class)
                .setBaseUrl("https://api.weixin.qq.com/")
                .setLoggingEnabled(false)
                .build()
                .createRetrofit()
                .create(LoginApi.class)
                .requestUserInfo(params)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }




}
