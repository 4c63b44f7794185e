/*
 * Wraps the two parking-space network requests so that callers receive typed results through a
 * ResultCallback. Each method passes the request to ParkingSpaceRequests with an anonymous
 * ResponseCallback. That callback casts the success payload to the expected type and forwards it.
 * Both kinds of failure are passed on with their values unchanged.
 */
package com.calvovel.scommunity.business.parkingspace.model;

import android.content.Context;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.parkingspace.ParkingSpaceRequests;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesReq;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.util.List;

public class ParkingSpaceModel {

    public static void getParkingSpaces(Context context, ParkingSpacesReq spaces,
                                        final ResultCallback callback) {
        ParkingSpaceRequests.requestParkingSpaces(context, spaces, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes the request layer delivers a List of ParkingSpacesResp for this
                // call; notifyList then forwards it to the caller's onSuccess.
                notifyList((List<ParkingSpacesResp>) o);
            }

            @Override
            public void onFailure(String resultCode, String msg) {
                // A failure reported with a result code and a message is relayed to the caller's
                // onError, keeping both values.
                callback.onError(resultCode, msg);
            }

            @Override
            public void onError(Throwable e, String msg) {
                // A thrown error is relayed to the caller's onFailure, so callers tell the two
                // kinds of failure apart by which method fires.
                callback.onFailure(e, msg);
            }

            public void notifyList(List<ParkingSpacesResp> parkingSpaces) {
                callback.onSuccess(parkingSpaces);
            }
        });
    }

    public static void addChargeOrder(Context context, AddChargeOrderReq req,
                                      final ResultCallback callback) {
        ParkingSpaceRequests.requestAddChargeOrder(context, req, new ResponseCallback(context) {
            @Override
            public void onSuccess(Object o) {
                // Same relay pattern as getParkingSpaces, except that the payload is cast to a
                // single AddChargeOrderResp.
                notifyResult((AddChargeOrderResp) o);
            }

            @Override
            public void onFailure(String resultCode, String msg) {
                callback.onError(resultCode, msg);
            }

            @Override
            public void onError(Throwable e, String msg) {
                callback.onFailure(e, msg);
            }

            public void notifyResult(AddChargeOrderResp addChargeOrderResp) {
                callback.onSuccess(addChargeOrderResp);
            }
        });
    }
}
