/*
 * Starts a charge through StartChargeLoader and loads order details, reporting each outcome to the
 * attached StartChargeView. startCharge delivers the StartChargeResp on success and null after an
 * error or failure. loadChargeOrderInfo pairs its result with a flag: false on success, and true
 * with null otherwise. Every unsuccessful path shows a toast before the view is called.
 */
package com.calvovel.scommunity.business.scancharge.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.scancharge.contract.StartChargeContract;
import com.calvovel.scommunity.business.scancharge.model.StartChargeLoader;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeReq;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class StartChargePresenter extends BasePresenter<StartChargeContract.StartChargeView> {
    /**
     * A null StartChargeResp is the view's only signal that starting did not succeed. The error
     * code and throwable are not forwarded.
     */
    public void startCharge(StartChargeReq req) {
        StartChargeLoader.startCharge(getmContext(), req, new ResultCallback<StartChargeResp>() {
            @Override
            public void onSuccess(StartChargeResp resp) {
                if (isViewAttached()) {
                    getMvpView().onStartCharge(resp);
                }
            }

            @Override
            public void onError(String code, String message) {
                // The toast is shown even when no view is attached. The view is then notified with
                // null only if it is attached.
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onStartCharge(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // The generic net_req_error_tips text replaces whatever message came with the
                // failure.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onStartCharge(null);
                }
            }
        });
    }

    /**
     * Uses the same callback contract as in ChargeOrderPresenter and ChargePresenter, so a shared
     * view handling onChargeOrderInfo sees identical arguments from each.
     */
    public void loadChargeOrderInfo(ChargeOrderInfoReq req) {
        StartChargeLoader.loadChargeOrderInfo(getmContext(), req, new ResultCallback<ChargeOrderInfoResp>() {
            @Override
            public void onSuccess(ChargeOrderInfoResp resp) {
                if (isViewAttached()) {
                    getMvpView().onChargeOrderInfo(resp,false);
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    // Sending null with true lets the view tell this outcome apart from success,
                    // where the flag is false.
                    getMvpView().onChargeOrderInfo(null,true);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onChargeOrderInfo(null,true);
                }
            }
        });
    }
}
