/*
 * Adapts network-layer ResponseCallback results into ResultCallback for the presenter, for three
 * operations: compressing and uploading a photo, posting feedback and loading the user's
 * communities. Each method wraps the caller's callback in an anonymous ResponseCallback built with
 * the same Context and forwards each outcome without changing its data. No state is kept here, so
 * the methods can be called in any order and at the same time.
 */
package com.calvovel.scommunity.business.advice.model;

import android.content.Context;

import com.calvovel.scommunity.business.advice.AdviceService;
import com.calvovel.scommunity.business.advice.bean.AddAdviceReq;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.business.my.main.MyRepository;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.io.File;
import java.util.List;

/**
 * 小区反馈资源库
 */

public class AdviceRepository {

    /**
     * 上传图片
     *
     * @param context  上下文
     * @param file     图片文件
     * @param callback 回调
     */

    public static void uploadPhoto(Context context,
                                   File file,
                                   final ResultCallback<UserUploadPhotoReq> callback) {

        // Passes the file and 512 unchanged to MyRepository.compressAndUpload; the
        // UserUploadPhotoReq it returns carries the URL that the presenter reads.
        MyRepository.compressAndUpload(context, file, 512, new ResponseCallback<UserUploadPhotoReq>(context) {
            @Override
            public void onSuccess(UserUploadPhotoReq data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A server-reported failure with code and message goes to ResultCallback.onError,
                // whose signature takes the same two strings.
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onError(Throwable e, String s) {
                // A thrown error goes to ResultCallback.onFailure together with its description
                // string.
                callback.onFailure(e, s);
            }
        });
    }


    /**
     * 提交反馈
     *
     * @param context  上下文
     * @param req      请求参数
     * @param callback 回调
     */

    public static void submitAdvice(Context context,
                                    AddAdviceReq req,
                                    final ResultCallback<String> callback) {

        // Same forwarding pattern as uploadPhoto: success data, coded failures and Throwables each
        // reach the ResultCallback method with the matching signature.
        AdviceService.addAdvice(context, req, new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onError(Throwable e, String s) {
                callback.onFailure(e, s);
            }
        });
    }

    /**
     * 加载用户所在社区
     *
     * @param context  上下文
     * @param req      请求参数
     * @param callback 回调
     */

    public static void loadCommunities(Context context,
                                       AppUserCommunitiesReq req,
                                       final ResultCallback<List<AppUserCommunitiesResp>> callback) {

        // The list given to onSuccess is handed over as is, so it may be empty; the presenter and
        // view decide how to treat that.
        AdviceService.queryUserCommunities(context, req, new ResponseCallback<List<AppUserCommunitiesResp>>(context) {
            @Override
            public void onSuccess(List<AppUserCommunitiesResp> data) {
                // No copy or filtering happens here, so the view receives the exact list object
                // the network layer produced.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onError(Throwable e, String s) {
                callback.onFailure(e, s);
            }
        });

    }

}
