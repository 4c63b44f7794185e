/*
 * Fetches one page of community activities for a request the caller builds and passes the page, or
 * null on failure, to onActivitiesLoaded. It keeps no paging state; the caller owns the page
 * number and the filters.
 */
package com.calvovel.scommunity.business.property.presenter;

import com.calvovel.scommunity.business.property.PropertyRequests;
import com.calvovel.scommunity.business.property.bean.CommunityActivityListReq;
import com.calvovel.scommunity.business.property.bean.CommunityActivityListResp;
import com.calvovel.scommunity.business.property.contract.ActivityListContract;
import com.calvovel.scommunity.business.property.model.PropertyCallback;
import com.calvovel.scommunity.mvp.BasePresenter;

/**
 * 社区活动列表
 */
public class ActivityListPresenter extends BasePresenter<ActivityListContract.IView> {

    public void getActivities(CommunityActivityListReq req) {
        PropertyRequests.getActivityList(getmContext(), req, new PropertyCallback<CommunityActivityListResp>(this) {
            @Override
            protected void onResult(CommunityActivityListResp data) {
                // A null page signals failure, and the list fragment uses it to step its page
                // number back.
                getMvpView().onActivitiesLoaded(data);
            }
        });
    }
}
