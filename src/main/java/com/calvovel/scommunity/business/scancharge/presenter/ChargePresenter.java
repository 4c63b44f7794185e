/*
 * Drives a charge status view through ChargeActionLoader by stopping a charge, fetching its status
 * and loading the order's details. Each result reaches ChargeStatusView only while a view is
 * attached. The three calls treat unsuccessful results differently. stopCharge reports false, and
 * loadChargeOrderInfo reports null with a true flag. loadChargeStatus only shows a toast and
 * leaves the view with whatever status it last received.
 */
package com.calvovel.scommunity.business.scancharge.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.scancharge.contract.ChargeStatusContract;
import com.calvovel.scommunity.business.scancharge.model.ChargeActionLoader;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusResp;
import com.calvovel.scommunity.business.scancharge.bean.StopChargeReq;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class ChargePresenter extends BasePresenter<ChargeStatusContract.ChargeStatusView> {

    /**
     * The loader's String payload is discarded. The view only learns success as
     * onStopCharge(true), and any error or failure as onStopCharge(false).
     */
    public void stopCharge(StopChargeReq req) {
        ChargeActionLoader.stopCharge(getmContext(), req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                if (isViewAttached()) {
                    getMvpView().onStopCharge(true);
                }
            }

            @Override
            public void onError(String code, String message) {
                // On a server-side error, its message is shown as-is before the view is told the
                // stop did not succeed.
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onStopCharge(false);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // A transport failure shows the generic net_req_error_tips text rather than the
                // throwable's message, then reports false just like the error path.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onStopCharge(false);
                }
            }
        });
    }

    /**
     * Only a successful response reaches the view. On error or failure onChargeStatus is never
     * called, so the view must not wait on a reply after each request.
     */
    public void loadChargeStatus(ChargeStatusReq req) {
        ChargeActionLoader.loadChargeStatus(getmContext(), req, new ResultCallback<ChargeStatusResp>() {
            @Override
            public void onSuccess(ChargeStatusResp resp) {
                if (isViewAttached()) {
                    getMvpView().onChargeStatus(resp);
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }

    /**
     * Follows the same pattern as ChargeOrderPresenter and StartChargePresenter:
     * onChargeOrderInfo(resp, false) on success, and onChargeOrderInfo(null, true) after either
     * unsuccessful path.
     */
    public void loadChargeOrderInfo(ChargeOrderInfoReq req){
        ChargeActionLoader.loadChargeOrderInfo(getmContext(), req, new ResultCallback<ChargeOrderInfoResp>() {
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
