package com.calvovel.scommunity.business.face;

import io.reactivex.Observable;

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
    Observable<BaseResponse<String>> uploadFace(@Body UploadFaceReq req);
}
