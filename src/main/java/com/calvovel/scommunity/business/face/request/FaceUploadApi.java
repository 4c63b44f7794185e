/*
 * Adapts two lower-level upload calls from the network layer's ResponseCallback to the app's typed
 * ResultCallback: one compresses and sends a photo file, the other sends face data. Each adapter
 * casts the untyped success object to the expected type before forwarding it. It also swaps the
 * failure paths by name. ResponseCallback.onFailure, which carries a code, becomes
 * ResultCallback.onError. ResponseCallback.onError, which carries a Throwable, becomes
 * ResultCallback.onFailure.
 */
package com.calvovel.scommunity.business.face.request;

import android.content.Context;

import com.calvovel.scommunity.business.face.FaceUploader;
import com.calvovel.scommunity.business.face.bean.UploadFaceReq;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.business.my.main.MyRepository;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.io.File;

public class FaceUploadApi {

    //上传图片
    public static void uploadPhoto(Context context, File file, final ResultCallback<UserUploadPhotoReq> callback) {
        // The 1024 argument goes to MyRepository.compressAndUpload unchanged. The success object
        // is cast to UserUploadPhotoReq, so an object of another type throws ClassCastException
        // inside this callback rather than reaching the caller.
        MyRepository.compressAndUpload(context, file, 1024, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object object) {
                handlePhotoUploaded((UserUploadPhotoReq) object);
            }

            public void handlePhotoUploaded(UserUploadPhotoReq userUploadPhotoReq) {
                callback.onSuccess(userUploadPhotoReq);
            }

            @Override
            public void onFailure(String err_code, String err_msg) {
                callback.onError(err_code, err_msg);
            }

            @Override
            public void onError(Throwable e, String err_msg) {
                callback.onFailure(e, err_msg);
            }
        });
    }

    public static void uploadFace(Context context, UploadFaceReq uploadFaceReq, final ResultCallback<String> callback) {
        // FaceUploader must deliver a String on success, because the object is cast before being
        // forwarded.
        FaceUploader.upload(context, uploadFaceReq, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object object) {
                handleFaceUploaded((String) object);
            }

            public void handleFaceUploaded(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onFailure(String err_code, String err_msg) {
                callback.onError(err_code, err_msg);
            }

            @Override
            public void onError(Throwable e, String err_msg) {
                callback.onFailure(e, err_msg);
            }
        });
    }
}
