/*
 * Links the lost-and-found presenters to LostFoundService and MyRepository: every method sends its
 * request with a ResponseCallback built by forward, which relays the reply to the screen's
 * ResultCallback. Keeping the mapping in forward makes the three service calls and the image
 * upload report errors the same way.
 */
package com.calvovel.scommunity.business.goods.model;

import android.content.Context;

import com.calvovel.scommunity.business.goods.LostFoundService;
import com.calvovel.scommunity.business.goods.bean.LostFoundListReq;
import com.calvovel.scommunity.business.goods.bean.LostFoundListResp;
import com.calvovel.scommunity.business.goods.bean.LostFoundSaveReq;
import com.calvovel.scommunity.business.goods.bean.LostFoundUpdateReq;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.business.my.main.MyRepository;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.io.File;

/**
 * Loaders for the lost-and-found screens. As in the other loaders, a coded failure goes to
 * onError and a Throwable goes to onFailure.
 */
public class LostFoundLoader {

    /**
     * 分页列表
     */
    public static void loadLostFoundList(Context context, LostFoundListReq req, ResultCallback<LostFoundListResp> callback) {
        LostFoundService.getLostFoundPage(context, req, forward(context, callback));
    }

    /**
     * 发布
     */
    public static void saveLostFound(Context context, LostFoundSaveReq req, ResultCallback<String> callback) {
        LostFoundService.saveLostFound(context, req, forward(context, callback));
    }

    /**
     * 标记完成
     */
    public static void updateLostFound(Context context, LostFoundUpdateReq req, ResultCallback<String> callback) {
        LostFoundService.updateLostFound(context, req, forward(context, callback));
    }

    /**
     * 压缩后上传图片
     */
    public static void uploadImage(Context context, File file, ResultCallback<UserUploadPhotoReq> callback) {
        // Compresses the file and uploads it; the reply is a UserUploadPhotoReq whose getUrl the
        // presenter reads.
        MyRepository.compressAndUpload(context, file, 1024, forward(context, callback));
    }

    /** Hands the reply on to the screen's callback: a coded failure to onError, a Throwable to onFailure. */
    private static <T> ResponseCallback<T> forward(Context context, ResultCallback<T> callback) {
        // A new callback for each request, built on the context it is given.
        return new ResponseCallback<T>(context) {
            @Override
            public void onSuccess(T t) {
                // t is passed on as received, so a null body reaches callback.onSuccess as null.
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The server code and message reach callback.onError in the same order.
                callback.onError(code, msg);
            }

            @Override
            public void onError(Throwable e, String msg) {
                callback.onFailure(e, msg);
            }
        };
    }
}
