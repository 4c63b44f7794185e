/*
 * Wraps two rental calls, a photo upload and a rental submission, in the same callback adapter
 * pattern. Each static method starts an asynchronous request with an anonymous ResponseCallback.
 * That adapter casts the success value to the expected type, relays it, and translates the
 * failures with their names crossed. The two methods share no state, so the caller decides the
 * order.
 */
package com.calvovel.scommunity.business.house.api;

import android.content.Context;

import com.calvovel.scommunity.business.house.HouseRequests;
import com.calvovel.scommunity.business.house.bean.RentalHouseReq;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.business.my.main.MyRepository;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.io.File;

public class HousePhotoRentalApi {
    /**
     * Passes file to MyRepository.compressAndUpload together with the value 512 unchanged. On
     * success the result is read as a UserUploadPhotoReq, from which the presenter later takes the
     * URL.
     */
    public static void uploadPhoto(Context context, File file, ResultCallback callback) {
        MyRepository.compressAndUpload(context, file, 512, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object result) {
                UserUploadPhotoReq data = (UserUploadPhotoReq) result;
                deliverResponse(data);
            }

            public void deliverResponse(UserUploadPhotoReq response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // A coded server failure becomes callback.onError, while a Throwable from the
                // layer below becomes callback.onFailure.
                callback.onError(errorCode, message);
            }

            @Override
            public void onError(Throwable error, String message) {
                callback.onFailure(error, message);
            }
        });

    }

    /**
     * The success value is cast to a plain String and forwarded as is. The presenter shows it to
     * the view as the rental message.
     */
    public static void submitRentalHouse(Context context, RentalHouseReq req, ResultCallback callback) {
        HouseRequests.submitRental(context, req, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object result) {
                String data = (String) result;
                deliverResponse(data);
            }

            public void deliverResponse(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // Same crossed mapping as the upload: an error code goes to onError, and a thrown
                // error goes to onFailure.
                callback.onError(errorCode, message);
            }

            @Override
            public void onError(Throwable error, String message) {
                callback.onFailure(error, message);
            }
        });

    }
}
