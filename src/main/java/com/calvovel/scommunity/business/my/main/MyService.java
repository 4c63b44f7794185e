/*
 * Declares the Retrofit endpoints that MyRepository calls. Every one is a POST returning an RxJava
 * Observable of the shared BaseResponse wrapper, and @Body objects are serialized by the converter
 * of the Retrofit instance that creates the proxy.
 */
package com.calvovel.scommunity.business.my.main;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.my.bean.ModifyPwdReqDTO;
import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.network.base.BaseResponse;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MyService {

    @POST("user/modifyInfo")
    Observable<BaseResponse<String>> modifyInfo(@Body ModifyUserInfoReqDTO req);

    /**
     * Multipart upload: the part keeps its own form name and file name, and each map entry is
     * added as a request header.
     */
    @Multipart
    @POST("user/oss/upload")
    Observable<BaseResponse<UserUploadPhotoReq>> uploadPhoto(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file);

    @POST("user/modifyPwd")
    Observable<BaseResponse<String>> modifyPwd(@Body ModifyPwdReqDTO req);

    @POST("user/sendVerificationCode")
    Observable<BaseResponse<String>> sendVerificationCode(@Body SendSMSCodeReqDTO req);

}
