/*
 * Wraps HouseRequests.fetchMyHouseList so callers receive a typed ResultCallback instead of the
 * network layer's ResponseCallback.
 */
package com.calvovel.scommunity.business.face.request;

import android.content.Context;

import com.calvovel.scommunity.business.house.HouseRequests;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.util.List;

public class HouseListApi {

    //请求房屋
    public static void requestHouseList(Context context, MyHouseListReq myHouseListReq, final ResultCallback<List<MyHouseListResp>> callback) {
        // The success object gets an unchecked cast to List<MyHouseListResp>. Because generics are
        // erased, a wrong element type surfaces later, where elements are read, not here. The
        // failure pair is swapped by name as in FaceUploadApi: the code-carrying onFailure maps to
        // onError, and the Throwable-carrying onError maps to onFailure.
        HouseRequests.fetchMyHouseList(context, myHouseListReq, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object object) {
                handleHouseList((List<MyHouseListResp>) object);
            }

            public void handleHouseList(List<MyHouseListResp> myHouseListResp) {
                callback.onSuccess(myHouseListResp);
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
