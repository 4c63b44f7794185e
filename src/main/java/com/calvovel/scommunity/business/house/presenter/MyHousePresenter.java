/*
 * Loads the current user's house list for HouseListContract.ListView through MyHouseListApi.
 * Success passes the list through unchanged. Both failure routes show a toast and then call
 * showHouseList(null), which MyHouse turns into its empty page.
 */
package com.calvovel.scommunity.business.house.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.api.MyHouseListApi;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.house.contract.HouseListContract;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.List;

public class MyHousePresenter extends BasePresenter<HouseListContract.ListView> {
    public void loadMyHouseList(MyHouseListReq req) {
        MyHouseListApi.requestMyHouseList(getmContext(), req, new ResultCallback<List<MyHouseListResp>>() {
            @Override
            public void onSuccess(List<MyHouseListResp> data) {
                // The view may have been detached while the request ran; skipping the call avoids
                // touching a finished screen.
                if (isViewAttached()) {
                    getMvpView().showHouseList(data);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    // Sends null rather than an empty list. MyHouse.showHouseList treats both the
                    // same and shows the no-data view.
                    getMvpView().showHouseList(null);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                // The message argument is ignored for thrown errors; a fixed resource string is
                // shown instead.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().showHouseList(null);
                }
            }
        });
    }
}
