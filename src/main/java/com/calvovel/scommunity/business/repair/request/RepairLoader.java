/*
 * Wraps the repair page and repair commit requests from RepairRequest so that presenters only deal
 * with ResultCallback. Each method creates an anonymous ResponseCallback bound to the given
 * context and relays its three outcomes one to one. The failure hooks are renamed on the way: a
 * coded error response goes to onError and a thrown failure goes to onFailure.
 */
package com.calvovel.scommunity.business.repair.request;

import android.content.Context;

import com.calvovel.scommunity.business.repair.RepairRequest;
import com.calvovel.scommunity.business.repair.bean.RepairCommitReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class RepairLoader {

    //加载Repair页面
    public static void loadRepairPage(Context context, RepairPageReq repairPageReq, ResultCallback<RepairPageResp> callback) {
        RepairRequest.requestRepairPage(context, repairPageReq, new ResponseCallback<RepairPageResp>(context) {
            @Override
            protected void handleSuccess(RepairPageResp repairPageResp) {
                callback.onSuccess(repairPageResp);
            }

            @Override
            public void onFailure(String code, String message) {
                // Callers depend on this swap: RepairPagePresenter relies on onFailure alone to
                // report isError as true.
                callback.onError(code, message);
            }

            @Override
            public void onError(Throwable throwable, String message) {
                callback.onFailure(throwable, message);
            }
        });
    }

    //提交Repair
    public static void commitRepair(Context context, RepairCommitReq repairCommitReq, ResultCallback<String> callback) {
        RepairRequest.requestCommitRepair(context, repairCommitReq, new ResponseCallback<String>(context) {
            @Override
            protected void handleSuccess(String s) {
                // The commit response body is a plain String and is passed on without parsing.
                callback.onSuccess(s);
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
