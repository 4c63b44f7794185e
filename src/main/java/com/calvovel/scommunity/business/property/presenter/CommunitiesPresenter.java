/*
 * Asks CommunitiesLoader for a user's communities and pushes the outcome to the attached view: the
 * list on success, and null on either kind of failure. Each failure also shows a toast.
 */
package com.calvovel.scommunity.business.property.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.business.property.contract.CommunitiesContract;
import com.calvovel.scommunity.business.property.model.CommunitiesLoader;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.List;

public class CommunitiesPresenter extends BasePresenter<CommunitiesContract.CommunitiesView> {
    public void requestCommunities(AppUserCommunitiesReq appUserCommunitiesReq) {
        CommunitiesLoader.loadCommunities(getmContext(), appUserCommunitiesReq, new ResultCallback<List<AppUserCommunitiesResp>>() {
            @Override
            public void onSuccess(List<AppUserCommunitiesResp> appUserCommunitiesResps) {
                // The response may arrive after the view has detached; the check keeps the
                // presenter from calling into a view that is gone.
                if (isViewAttached()) {
                    getMvpView().showCommunities(appUserCommunitiesResps);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (isViewAttached()) {
                    getMvpView().showCommunities(null);
                }
                // The toast shows the server message even when no view is attached.
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Throwable t, String code) {
                if (isViewAttached()) {
                    getMvpView().showCommunities(null);
                }
                // Shows a generic network-error string; the second argument is not used.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
