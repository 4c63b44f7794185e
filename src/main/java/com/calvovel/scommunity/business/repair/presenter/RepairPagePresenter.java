/*
 * Loads the repair page data and forwards the outcome to the view on every path, toasting first on
 * either failure. The view call is guarded by isViewAttached, so a detached view gets nothing
 * while the toast still shows.
 */
package com.calvovel.scommunity.business.repair.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.repair.bean.RepairPageReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageResp;
import com.calvovel.scommunity.business.repair.contract.RepairPageViews;
import com.calvovel.scommunity.business.repair.request.RepairLoader;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * isError is false on success and on an error response, and true only when the request
 * threw. data is null on both failure paths.
 */
public class RepairPagePresenter extends BasePresenter<RepairPageViews.RepairPageView> {

    public void loadRepairPage(RepairPageReq repairPageReq) {
        RepairLoader.loadRepairPage(getmContext(), repairPageReq, new ResultCallback<RepairPageResp>() {
            @Override
            public void onSuccess(RepairPageResp result) {
                if (isViewAttached()) {
                    getMvpView().onPageLoaded(result, false);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The error response's own message is toasted here; the thrown path below uses the
                // generic resource string instead.
                ToastUtils.show(errorMsg);
                if (isViewAttached()) {
                    getMvpView().onPageLoaded(null, false);
                }

            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    // Reached when RepairLoader forwards ResponseCallback.onError with a
                    // Throwable, so the view receives onPageLoaded(null, true) along with the
                    // network-error toast.
                    getMvpView().onPageLoaded(null, true);
                }

            }
        });
    }
}
