/*
 * Adapts the network layer's ResponseCallback to the presenter-facing ResultCallback for the
 * handle-repair request. The method names cross over. ResponseCallback.onFailure, which carries a
 * code and a message, becomes ResultCallback.onError. ResponseCallback.onError, which carries a
 * Throwable, becomes ResultCallback.onFailure.
 */
package com.calvovel.scommunity.business.repair.request;

import android.content.Context;

import com.calvovel.scommunity.business.repair.RepairRequest;
import com.calvovel.scommunity.business.repair.bean.RepairHandleReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageRespList;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class RepairHandleLoader {

    public static void handleRepair(Context context,RepairHandleReq repairHandleReq,ResultCallback<RepairPageRespList> callback){
        RepairRequest.requestHandleRepair(context, repairHandleReq, new ResponseCallback<RepairPageRespList>(context) {
            @Override
            protected void handleSuccess(RepairPageRespList repairPageRespList) {
                // handleSuccess is the success hook of ResponseCallback, and the payload is
                // forwarded unchanged.
                callback.onSuccess(repairPageRespList);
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
