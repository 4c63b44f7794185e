/*
 * Loads every house and fixed parking space of a user through BillRequests.getMyBills and relays
 * the List<MyBillResp> to a ResultCallback. Charge orders go through BillDetailModel, so the
 * mapping of errors is shared with the other bill screens.
 */
package com.calvovel.scommunity.business.bill.model;

import android.content.Context;

import com.calvovel.scommunity.business.bill.BillRequests;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.MyBillReq;
import com.calvovel.scommunity.business.bill.bean.MyBillResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.util.List;

/**
 * Static relays from BillRequests to ResultCallback. Nothing is kept between calls, so each call
 * stands alone.
 */
public class MyBillModel {


    /**
     * callback is captured by the anonymous class below, so it must stay effectively final.
     */
    public static void loadMyBills(Context context, MyBillReq paramter, ResultCallback callback) {
        // The reply is typed as List<MyBillResp>, one entry per house or parking space, told apart
        // by chargeType.
        BillRequests.getMyBills(context, paramter, new ResponseCallback<List<MyBillResp>>(context) {
            @Override
            public void onSuccess(List<MyBillResp> data) {
                deliverMyBills(data);
            }

            // Reachable only inside this anonymous class. It passes the list on unchanged, null or
            // empty included.
            public void deliverMyBills(List<MyBillResp> data) {
                // callback is a raw ResultCallback, so the compiler does not check that the caller
                // expects a List.
                callback.onSuccess(data);
            }


            // Server result codes go to callback.onError, while thrown errors below go to
            // callback.onFailure. The names cross over, so callers must handle both in this order.
            @Override
            public void onFailure(String resultCode, String resultMsg) {
                // The server code and message reach callback.onError in the same order.
                callback.onError(resultCode,resultMsg);
            }

            @Override
            public void onError(Throwable ex, String errorMsg) {
                // The Throwable and message reach callback.onFailure.
                callback.onFailure(ex,errorMsg);
            }
        });
    }

    /** The same pay/addChargeOrder request as BillDetailModel's. */
    public static void loadChargeOrder(Context context, AddChargeOrderReq paramter, ResultCallback callback) {
        // Delegating keeps one copy of the charge order relay.
        BillDetailModel.loadChargeOrder(context, paramter, callback);
    }
}
