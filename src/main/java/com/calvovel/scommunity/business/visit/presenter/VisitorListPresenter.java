/*
 * Fetches one page of visitors through VisitorListRemoteSource and passes it to the attached view
 * as showVisitorList(data, false). On either kind of failure, an attached view gets
 * showVisitorList(null, true). A toast is shown whether or not a view is attached.
 */
package com.calvovel.scommunity.business.visit.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.business.visit.contract.VisitorListContract;
import com.calvovel.scommunity.business.visit.remote.VisitorListRemoteSource;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class VisitorListPresenter extends BasePresenter<VisitorListContract.VisitorListView> {

    public void getVisitorList(VisitorListReq visitorListReq) {
        VisitorListRemoteSource.getVisitorList(getmContext(), visitorListReq, new ResultCallback<VisitorListResp>() {
            @Override
            public void onSuccess(VisitorListResp data) {
                if (isViewAttached()) {
                    getMvpView().showVisitorList(data, false);
                }
            }

            // Error that comes with a code; the toast shows the message that arrived with it.
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getMvpView().showVisitorList(null, true);
                }
                ToastUtils.show(errorMsg);
            }

            // Failure carrying a Throwable; its message is ignored and a generic localized
            // network-error string is shown instead.
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                if (isViewAttached()) {
                    getMvpView().showVisitorList(null, true);
                }
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
