/*
 * Wraps MyRepository's avatar-upload and profile-update calls, turning each network
 * ResponseCallback into a ResultCallback for the presenters. Server errors with a code arrive in
 * ResponseCallback.onFailure and leave as ResultCallback.onError. Thrown errors go the other way,
 * from onError to onFailure.
 */
package com.calvovel.scommunity.business.my.main.request;

import android.content.Context;

import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.business.my.main.MyRepository;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.io.File;

public class UserInfoRequests {

    /**
     * Uploads the file uncompressed; on success the parsed UserUploadPhotoReq is handed on as is.
     * callback must be non-null, since it is called without a check.
     */
    public static void uploadPhoto(Context ctx, File file, ResultCallback<UserUploadPhotoReq> callback){

        MyRepository.uploadPhoto(ctx, file, new ResponseCallback<UserUploadPhotoReq>(ctx) {
            @Override
            public void onSuccess(UserUploadPhotoReq req) {
                callback.onSuccess(req);
            }

            @Override
            public void onFailure(String code, String msg) {
                // A server-side refusal reported with a code is what the presenters see as
                // onError.
                callback.onError(code,msg);
            }

            @Override
            public void onError(Throwable e, String msg) {
                callback.onFailure(e,msg);
            }
        });
    }


    /**
     * Same crossover mapping as uploadPhoto, carrying a String payload; callback is likewise
     * called without a null check.
     */
    public static void modifyInfo(Context context, ModifyUserInfoReqDTO userInfoReqDTO, ResultCallback<String> callback ){

        MyRepository.modifyInfo(context,userInfoReqDTO,new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onError(code,msg);
            }

            @Override
            public void onError(Throwable e, String msg) {
                callback.onFailure(e,msg);
            }
        });


    }

}
