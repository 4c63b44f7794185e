/*
 * Fetches charge order details through ChargeOrderInfoLoader and hands a successful response to
 * the attached OrderInfoView. Error and failure results only produce a toast and leave the view
 * untouched.
 */
package com.calvovel.scommunity.business.scancharge.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.scancharge.contract.OrderInfoContract;
import com.calvovel.scommunity.business.scancharge.model.ChargeOrderInfoLoader;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class ChargeInfoPresenter extends BasePresenter<OrderInfoContract.OrderInfoView> {

    /**
     * The request goes to the loader unchanged. The loader reports back through one of the three
     * callbacks below.
     */
    public void loadChargeOrderInfo(ChargeOrderInfoReq req){
        ChargeOrderInfoLoader.loadChargeOrderInfo(getmContext(), req, new ResultCallback<ChargeOrderInfoResp>() {
            @Override
            public void onSuccess(ChargeOrderInfoResp resp) {
                // The response is dropped when isViewAttached() is false, so no view method runs
                // without an attached view.
                if (isViewAttached()) {
                    getMvpView().onChargeOrderInfo(resp);
                }
            }

            @Override
            public void onError(String code, String message) {
                // Shows the message supplied by the loader. By contrast, onFailure ignores its
                // throwable and message and shows the fixed net_req_error_tips text.
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
