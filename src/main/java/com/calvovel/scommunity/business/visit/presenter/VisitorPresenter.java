/*
 * Drives the add-visitor flow: it loads the user's houses through VisitorRemoteSource and submits
 * a new visitor. A house-list failure shows a toast and then passes null to showHouseList. An add
 * failure only shows a toast and never calls the view, so the view hears about an add only on
 * success, through showAddResult. Coded errors toast their own message, while Throwable failures
 * toast a generic localized string.
 */
package com.calvovel.scommunity.business.visit.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.visit.bean.VisitorAddReq;
import com.calvovel.scommunity.business.visit.contract.HouseListContract;
import com.calvovel.scommunity.business.visit.remote.VisitorRemoteSource;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.List;

public class VisitorPresenter extends BasePresenter<HouseListContract.HouseListView> {

    public void getMyHouseList(MyHouseListReq myHouseListReq) {
        VisitorRemoteSource.getMyHouseList(getmContext(), myHouseListReq, new ResultCallback<List<MyHouseListResp>>() {
            @Override
            public void onSuccess(List<MyHouseListResp> data) {
                if (isViewAttached()) {
                    getMvpView().showHouseList(data);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The toast comes first and does not depend on the view still being attached.
                ToastUtils.show(errorMsg);
                if (isViewAttached()) {
                    getMvpView().showHouseList(null);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().showHouseList(null);
                }
            }
        });
    }

    public void addVisitor(VisitorAddReq body) {
        VisitorRemoteSource.addVisitor(getmContext(), body, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getMvpView().showAddResult(data);
                }
            }

            // No view callback here; the toast is the only report of a failed add.
            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
