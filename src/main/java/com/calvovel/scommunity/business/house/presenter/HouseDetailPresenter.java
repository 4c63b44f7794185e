/*
 * Loads a house detail for HouseDetailContract.DetailView through HouseDetailApi. On success it
 * passes the reply to the view, but only while a view is still attached. Errors appear as toasts
 * and never reach the view, so the screen keeps whatever it showed before.
 */
package com.calvovel.scommunity.business.house.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.api.HouseDetailApi;
import com.calvovel.scommunity.business.house.bean.HouseDetailReq;
import com.calvovel.scommunity.business.house.bean.HouseDetailResp;
import com.calvovel.scommunity.business.house.contract.HouseDetailContract;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class HouseDetailPresenter extends BasePresenter<HouseDetailContract.DetailView> {

    public void loadHouseDetail(HouseDetailReq req) {
        HouseDetailApi.requestHouseDetail(getmContext(), req, new ResultCallback<HouseDetailResp>() {
            @Override
            public void onSuccess(HouseDetailResp data) {
                // The reply can arrive after the screen is gone; the check keeps the presenter
                // from calling into a detached view.
                if (isViewAttached()) {
                    getMvpView().showHouseDetail(data);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // Shows the server's own message text. The thrown-error branch below uses a fixed
                // string instead.
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Throwable error, String message) {
                // Ignores both error and message and shows the generic network error text from
                // resources.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
