/*
 * Connects the parking-space screen to ParkingSpaceModel: each method starts a request and turns
 * its three outcomes into view calls or toasts. View calls are skipped when isViewAttached is
 * false, because a reply can arrive after the screen has gone. Toasts are shown in either case,
 * using the presenter's context.
 */
package com.calvovel.scommunity.business.parkingspace.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesReq;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesResp;
import com.calvovel.scommunity.business.parkingspace.contract.ParkingSpaceContract;
import com.calvovel.scommunity.business.parkingspace.model.ParkingSpaceModel;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.List;

public class ParkingSpacePresenter extends BasePresenter<ParkingSpaceContract.ParkingSpaceView> {

    public void loadParkingSpaces(ParkingSpacesReq spaces) {
        ParkingSpaceModel.getParkingSpaces(getmContext(), spaces, new ResultCallback<List<ParkingSpacesResp>>() {
            @Override
            public void onSuccess(List<ParkingSpacesResp> result) {
                // The reply is asynchronous, so the attach check guards against calling a view
                // that has since been detached.
                if (isViewAttached()) {
                    getMvpView().showParkingSpaces(result);
                }
            }

            @Override
            public void onError(String resultCode, String msg) {
                // A server-side error shows the server's own message, then passes null so the
                // screen falls back to its empty state.
                ToastUtils.show(msg);
                if (isViewAttached()) {
                    getMvpView().showParkingSpaces(null);
                }
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                // A thrown error shows a generic network-error string from resources instead of
                // the raw message, and also clears the list to the empty state.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().showParkingSpaces(null);
                }
            }
        });
    }

    public void addChargeOrder(AddChargeOrderReq req) {
        ParkingSpaceModel.addChargeOrder(getmContext(), req, new ResultCallback<AddChargeOrderResp>() {
            @Override
            public void onSuccess(AddChargeOrderResp result) {
                if (isViewAttached()) {
                    // The view pairs this result with the amount it stored when pay was tapped.
                    getMvpView().onChargeOrderAdded(result);
                }
            }

            @Override
            public void onError(String resultCode, String msg) {
                // Order failures only show a toast; the view is not called, so no pay page opens
                // and the screen's stored amount is left as it was.
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
