/*
 * Loads a connector's information and a page of its charge orders through ConnectorPageLoader,
 * passing each successful response to the attached ConnectorPageView. On both calls, error and
 * failure results only raise a toast and never call the view. A view waiting on either load
 * therefore gets no callback when it does not succeed. Server errors show the loader's message,
 * while transport failures show the generic net_req_error_tips string.
 */
package com.calvovel.scommunity.business.scancharge.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.scancharge.contract.ConnectorPageContract;
import com.calvovel.scommunity.business.scancharge.model.ConnectorPageLoader;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ConnectorInfoResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class ConnectorOrderPresenter extends BasePresenter<ConnectorPageContract.ConnectorPageView> {

    /**
     * The result reaches onConnectorInfo only on success and only while isViewAttached() is true.
     */
    public void loadConnectorInfo(ConnectorInfoReq req) {
        ConnectorPageLoader.loadConnectorInfo(getmContext(), req, new ResultCallback<ConnectorInfoResp>() {
            @Override
            public void onSuccess(ConnectorInfoResp resp) {
                if (isViewAttached()) {
                    getMvpView().onConnectorInfo(resp);
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // The string resource is resolved through getmContext() whether or not a view is
                // attached.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }

    /**
     * Uses the same ChargeOrderPageReq and ChargeOrderPageResp types as ChargeOrderPresenter.
     * Unlike that presenter, it never sends null to the view after an error or failure.
     */
    public void loadChargeOrderPage(ChargeOrderPageReq req) {
        ConnectorPageLoader.loadChargeOrderPage(getmContext(), req, new ResultCallback<ChargeOrderPageResp>() {
            @Override
            public void onSuccess(ChargeOrderPageResp resp) {
                if (isViewAttached()) {
                    getMvpView().onChargeOrderPage(resp);
                }
            }

            @Override
            public void onError(String code, String message) {
                // No view callback follows the toast, so a list shown by the view keeps its
                // previous contents.
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
