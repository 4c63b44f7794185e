/*
 * Runs two independent loads for the lost-and-found list screen: a page of items via
 * LostFoundLoader and the current user's communities via CommunitiesLoader. Both share one shape:
 * on success the data goes to the view. A server error toasts its message and a thrown failure
 * toasts the generic network string; either way the view then receives null. Every view call is
 * guarded by isViewAttached, so replies that arrive after detach are dropped.
 */
package com.calvovel.scommunity.business.goods.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.goods.bean.LostFoundListReq;
import com.calvovel.scommunity.business.goods.bean.LostFoundListResp;
import com.calvovel.scommunity.business.goods.contract.LostFoundListContract;
import com.calvovel.scommunity.business.goods.model.LostFoundLoader;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.business.property.model.CommunitiesLoader;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.List;

public class LostFoundListPresenter extends BasePresenter<LostFoundListContract.View> {

    /**
     * The view hears back once if attached: the page on success, null on error or failure.
     */
    public void loadLostFoundList(LostFoundListReq req) {
        LostFoundLoader.loadLostFoundList(getmContext(), req, new ResultCallback<LostFoundListResp>() {
            @Override
            public void onSuccess(LostFoundListResp resp) {
                if (isViewAttached()) {
                    getMvpView().onListLoaded(resp);
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    // Null is the only failure signal the view gets, so it must treat null
                    // differently from a page that holds no items.
                    getMvpView().onListLoaded(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onListLoaded(null);
                }
            }
        });
    }

    /**
     * 当前用户的小区；失败时为 null
     */
    public void loadUserCommunities() {
        AppUserCommunitiesReq req = new AppUserCommunitiesReq();
        // The user id is read from AppSettings when the load starts, so the request reflects
        // whoever is logged in at that moment.
        req.setUserId(AppSettings.getUserId());
        CommunitiesLoader.loadCommunities(getmContext(), req, new ResultCallback<List<AppUserCommunitiesResp>>() {
            @Override
            public void onSuccess(List<AppUserCommunitiesResp> list) {
                if (isViewAttached()) {
                    // The list is passed on as received; no filtering or null check happens here.
                    getMvpView().onCommunitiesLoaded(list);
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onCommunitiesLoaded(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // The throwable and its message are not shown; only the generic string resource
                // reaches the user.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onCommunitiesLoaded(null);
                }
            }
        });
    }
}
