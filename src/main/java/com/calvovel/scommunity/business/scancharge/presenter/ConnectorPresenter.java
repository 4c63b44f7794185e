/*
 * Issues the same two requests as ConnectorOrderPresenter, connector information and a page of
 * charge orders, but routes them through ConnectorLoader to a ConnectorContract.ConnectorView.
 * Successful responses reach the view only while it is attached. Every error or failure is
 * reported only as a toast, with the loader's message for errors and the fixed net_req_error_tips
 * text for failures.
 */
package com.calvovel.scommunity.business.scancharge.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.scancharge.contract.ConnectorContract;
import com.calvovel.scommunity.business.scancharge.model.ConnectorLoader;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class ConnectorPresenter extends BasePresenter<ConnectorContract.ConnectorView> {

    /**
     * On success the response goes straight to onConnectorInfo. No flag or null marks an
     * unsuccessful load.
     */
    public void loadConnectorInfo(ConnectorInfoReq req) {
        ConnectorLoader.loadConnectorInfo(getmContext(), req, new ResultCallback<ConnectorInfoResp>() {
            @Override
            public void onSuccess(ConnectorInfoResp resp) {
                if (isViewAttached()) {
                    getMvpView().onConnectorInfo(resp);
                }
            }

            @Override
            public void onError(String code, String message) {
                // The error code is ignored; only the message is shown.
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }

    /**
     * The request is passed through unchanged. Any paging values it carries are not touched here.
     */
    public void loadChargeOrderPage(ChargeOrderPageReq req) {
        ConnectorLoader.loadChargeOrderPage(getmContext(), req, new ResultCallback<ChargeOrderPageResp>() {
            @Override
            public void onSuccess(ChargeOrderPageResp resp) {
                if (isViewAttached()) {
                    getMvpView().onChargeOrderPage(resp);
                }
            }

            @Override
            public void onError(String code, String message) {
                // Neither this path nor onFailure calls onChargeOrderPage, so the view gets no
                // null result to react to.
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }

}
