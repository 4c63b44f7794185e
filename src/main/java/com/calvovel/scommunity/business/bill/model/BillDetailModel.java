/*
 * Sends bill detail and charge order requests through BillRequests and turns each ResponseCallback
 * reply into one ResultCallback call. Each method builds its own anonymous ResponseCallback on the
 * caller's context: data goes through a small deliver helper to onSuccess, a server result code
 * goes to onError, and a thrown error goes to onFailure. The other bill models send their charge
 * orders through loadChargeOrder here, so its mapping is shared.
 */
package com.calvovel.scommunity.business.bill.model;

import android.content.Context;

import com.calvovel.scommunity.business.bill.BillRequests;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillDetailReq;
import com.calvovel.scommunity.business.bill.bean.BillDetailResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

/**
 * Static relays from BillRequests to ResultCallback. Nothing is kept between calls, so each call
 * stands alone.
 */
public class BillDetailModel {

    /**
     * callback is captured by the anonymous class below, so it must stay effectively final.
     */
    public static void loadBillDetail(Context context, BillDetailReq paramter, ResultCallback callback) {
        // The same context goes both to the request and to the callback built for it.
        BillRequests.getBillDetail(context, paramter, new ResponseCallback<BillDetailResp>(context) {
            @Override
            public void onSuccess(BillDetailResp data) {
                deliverBillDetail(data);
            }

            // Reachable only inside this anonymous class. It passes data on unchanged, null
            // included.
            public void deliverBillDetail(BillDetailResp data) {
                // callback is not checked when loadBillDetail is called, so a null callback only
                // throws a NullPointerException once a reply arrives.
                callback.onSuccess(data);
            }


            // Server result codes go to callback.onError, while thrown errors below go to
            // callback.onFailure. The names cross over, so callers must handle both in this order.
            @Override
            public void onFailure(String resultCode, String resultMsg) {
                callback.onError(resultCode,resultMsg);
            }

            @Override
            public void onError(Throwable ex, String errorMsg) {
                callback.onFailure(ex,errorMsg);
            }
        });
    }

    /** The pay/addChargeOrder request; BillListModel and MyBillModel hand theirs on to this one. */
    public static void loadChargeOrder(Context context, AddChargeOrderReq paramter, ResultCallback callback) {
        // Same relay as loadBillDetail, for the AddChargeOrderResp that comes back from
        // addChargeOrder.
        BillRequests.addChargeOrder(context, paramter, new ResponseCallback<AddChargeOrderResp>(context) {
            @Override
            public void onSuccess(AddChargeOrderResp data) {
                deliverChargeOrder(data);
            }

            public void deliverChargeOrder(AddChargeOrderResp data) {
                // The order reply is passed on as received, so a caller casts it back to
                // AddChargeOrderResp, because callback is a raw ResultCallback.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String resultCode, String resultMsg) {
                // resultCode and resultMsg reach callback.onError in the same order.
                callback.onError(resultCode,resultMsg);
            }

            @Override
            public void onError(Throwable ex, String errorMsg) {
                // The Throwable and its message reach callback.onFailure.
                callback.onFailure(ex,errorMsg);
            }
        });
    }
}
