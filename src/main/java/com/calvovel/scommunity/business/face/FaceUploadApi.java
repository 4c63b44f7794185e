package com.calvovel.scommunity.business.face;

import a.a.h_2;

import com.calvovel.scommunity.business.face.bean.UploadFaceReq;
import com.calvovel.scommunity.network.base.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description 人脸上传接口
 *
 */

public interface FaceUploadApi {

    /**
     * 上传人脸
     */
    @POST("householder/uploadface/V1_2")
    h_2<BaseResponse<String>> uploadFace(@Body UploadFaceReq req);
}
