/*
 * Bridges two requests owned by other modules into ResultCallback for the repair form: the house
 * list from HouseRequests and the photo upload from MyRepository. Both adapters follow the same
 * crossed mapping. A coded error response becomes onError(code, message) and a thrown failure
 * becomes onFailure(throwable, message). Success payloads are passed through untouched.
 */
package com.calvovel.scommunity.business.repair.request;

import android.content.Context;

import com.calvovel.scommunity.business.house.HouseRequests;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.business.my.main.MyRepository;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.io.File;
import java.util.List;

public class RepairHouseLoader {

    //加载我的房屋列表
    public static void loadHouseList(Context context, MyHouseListReq myHouseListReq, ResultCallback<List<MyHouseListResp>> callback) {
        // The list is forwarded exactly as received, so an empty list reaches the presenter's
        // onSuccess rather than being treated as an error.
        HouseRequests.fetchMyHouseList(context, myHouseListReq, new ResponseCallback<List<MyHouseListResp>>(context) {
            @Override
            protected void handleSuccess(List<MyHouseListResp> myHouseListResps) {
                callback.onSuccess(myHouseListResps);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onError(Throwable throwable, String message) {
                callback.onFailure(throwable, message);
            }
        });
    }

    //上传图片
    public static void uploadPhoto(Context context, File headerFile, ResultCallback<UserUploadPhotoReq> callback) {
        // The file is handed to MyRepository.compressAndUpload with 512 as its third argument. The
        // success payload is a UserUploadPhotoReq, whose getUrl the presenter reads.
        MyRepository.compressAndUpload(context,headerFile , 512, new ResponseCallback<UserUploadPhotoReq>(context) {
            @Override
            protected void handleSuccess(UserUploadPhotoReq userUploadPhotoReq) {
                callback.onSuccess(userUploadPhotoReq);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onError(Throwable throwable, String message) {
                callback.onFailure(throwable, message);
            }
        });

    }
}
