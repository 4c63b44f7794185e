/*
 * Sends a face upload: it builds a RetrofitFactory set for String responses, creates FaceUploadApi
 * from it and posts the request.
 */
package com.calvovel.scommunity.business.face;

import android.content.Context;

import com.calvovel.scommunity.business.face.bean.UploadFaceReq;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.request.RetrofitFactory;
import com.calvovel.scommunity.network.RxLifecycleBinder;

/**
 * Description 人脸上传
 *
 */

public class FaceUploader {
    public static void upload(Context context, UploadFaceReq req, ResponseCallback<String> callback) {
        RetrofitFactory retrofitFactory = new RetrofitFactory.Builder()
                .setResponseClass(String.class)
                .build();

        FaceUploadApi api = retrofitFactory.createRetrofit().create(FaceUploadApi.class);
        // Binding to the context's lifecycle comes before subscribing, so the callback gets the
        // result only inside that lifecycle.
        api.uploadFace(req)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }
}
