/*
 * Loads a page of charge orders, or a single order's details, through ChargeOrderLoader and
 * forwards each result to the attached OrderView. Every error or failure path first shows a toast.
 * Then, if a view is attached, it still calls back with null, so an attached view hears back from
 * a load that did not succeed too. For order details the second argument is false on success and
 * true on both unsuccessful paths.
 */
package com.calvovel.scommunity.business.scancharge.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.scancharge.contract.OrderContract;
import com.calvovel.scommunity.business.scancharge.model.ChargeOrderLoader;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class ChargeOrderPresenter extends BasePresenter<OrderContract.OrderView> {

    /**
     * A null passed to onChargeOrderPage marks an unsuccessful load, so the view's implementation
     * must accept null.
     */
    public void loadChargeOrderPage(ChargeOrderPageReq req) {
        ChargeOrderLoader.loadChargeOrderPage(getmContext(), req, new ResultCallback<ChargeOrderPageResp>() {
            @Override
            public void onSuccess(ChargeOrderPageResp resp) {
                if (isViewAttached()) {
                    getMvpView().onChargeOrderPage(resp);
                }
            }

            @Override
            public void onError(String code, String message) {
                // The toast comes before the attachment check, so the message is shown even when
                // no view is attached.
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onChargeOrderPage(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // On a transport failure the throwable and message are not used. The user sees the
                // generic net_req_error_tips string, resolved through getmContext().
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onChargeOrderPage(null);
                }
            }
        });
    }

    /**
     * Same shape as loadChargeOrderPage, but the view also receives a flag: false alongside a real
     * response, true alongside null.
     */
    public void loadChargeOrderInfo(ChargeOrderInfoReq req){
        ChargeOrderLoader.loadChargeOrderInfo(getmContext(), req, new ResultCallback<ChargeOrderInfoResp>() {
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
                    // Both the server-error path here and the failure path below send (null,
                    // true). The view cannot tell the two apart.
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
