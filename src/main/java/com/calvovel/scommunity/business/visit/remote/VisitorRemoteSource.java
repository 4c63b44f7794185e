/*
 * Same adapter pattern for the add-visitor flow: addVisitor wraps VisitorRequests.addVisitor, and
 * getMyHouseList wraps HouseRequests.fetchMyHouseList from the house package. Each builds a
 * ResponseCallback tied to the given context and relays results to the ResultCallback. The names
 * cross over in both: a coded failure becomes onError and a Throwable error becomes onFailure.
 */
package com.calvovel.scommunity.business.visit.remote;

import android.content.Context;

import com.calvovel.scommunity.business.house.HouseRequests;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.visit.VisitorRequests;
import com.calvovel.scommunity.business.visit.bean.VisitorAddReq;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.util.List;

public class VisitorRemoteSource {
    public static void addVisitor(Context context, VisitorAddReq body, ResultCallback<String> callback) {
        VisitorRequests.addVisitor(context, body, new ResponseCallback<String>(context) {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            // Coded failure; relayed as onError with the code and message unchanged.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                callback.onFailure(e, errorMsg);
            }
        });
    }

    public static void getMyHouseList(Context context, MyHouseListReq myHouseListReq, ResultCallback<List<MyHouseListResp>> callback) {
        HouseRequests.fetchMyHouseList(context, myHouseListReq, new ResponseCallback<List<MyHouseListResp>>(context) {
            @Override
            public void onSuccess(List<MyHouseListResp> data) {
                callback.onSuccess(data);
            }

            // Keep this crossing consistent with VisitorListRemoteSource, because VisitorPresenter
            // chooses its toast text by which ResultCallback method fires.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                callback.onFailure(e, errorMsg);
            }
        });
    }

}
