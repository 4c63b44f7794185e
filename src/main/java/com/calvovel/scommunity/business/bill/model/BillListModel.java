/*
 * Requests one page of bills for a house or a parking space through BillRequests.getBillList and
 * relays the BillListResp to a ResultCallback. Charge orders are handed to BillDetailModel
 * unchanged, so both screens share one error mapping.
 */
package com.calvovel.scommunity.business.bill.model;

import android.content.Context;

import com.calvovel.scommunity.business.bill.BillRequests;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.BillListReq;
import com.calvovel.scommunity.business.bill.bean.BillListResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

/**
 * Static relays from BillRequests to ResultCallback. Nothing is kept between calls, so each call
 * stands alone.
 */
public class BillListModel {

    /**
     * callback is captured by the anonymous class below, which is why it is declared final.
     */
    public static void loadBillList(Context context, BillListReq paramter, final ResultCallback callback) {
        // paramter is sent as built; nothing here checks that exactly one of houseId and
        // parkingSpaceId is set.
        BillRequests.getBillList(context, paramter, new ResponseCallback<BillListResp>(context) {
            @Override
            public void onSuccess(BillListResp data) {
                deliverBillList(data);
            }

            // Reachable only inside this anonymous class. It passes data on unchanged, null
            // included.
            public void deliverBillList(BillListResp data) {
                // The whole BillListResp goes on in one call, so the caller reads
                // orders.getTotalPage() itself to decide whether to load another page.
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


    /** The same pay/addChargeOrder request as BillDetailModel's. */
    public static void loadChargeOrder(Context context, AddChargeOrderReq paramter, ResultCallback callback) {
        // Because this delegates, any change to BillDetailModel.loadChargeOrder applies here too.
        BillDetailModel.loadChargeOrder(context, paramter, callback);
    }
}
