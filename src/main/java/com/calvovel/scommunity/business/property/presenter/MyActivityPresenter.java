/*
 * Loads the logged-in user's communities for the my-activities screen. It builds the request from
 * the stored user id and forwards the list, or null after a toasted failure, to
 * onCommunitiesLoaded while the view is attached.
 */
package com.calvovel.scommunity.business.property.presenter;

import com.calvovel.scommunity.business.property.CommunitiesRequest;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.business.property.contract.MyActivityContract;
import com.calvovel.scommunity.business.property.model.PropertyCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.List;

/**
 * 我的活动：当前登录用户所在的小区
 */
public class MyActivityPresenter extends BasePresenter<MyActivityContract.IView> {

    public void fetchCommunities() {
        AppUserCommunitiesReq req = new AppUserCommunitiesReq();
        // The id is read on every call, so a user change between calls is picked up.
        req.setUserId(AppSettings.getUserId());
        CommunitiesRequest.fetchUserCommunities(getmContext(), req, new PropertyCallback<List<AppUserCommunitiesResp>>(this) {
            @Override
            protected void onResult(List<AppUserCommunitiesResp> data) {
                getMvpView().onCommunitiesLoaded(data);
            }
        });
    }
}
