/*
 * Loads one activity's detail through PropertyRequests and hands it to the view's showDetail.
 * PropertyCallback turns any failure into a toast plus a null detail and drops the result if the
 * view has detached.
 */
package com.calvovel.scommunity.business.property.presenter;

import com.calvovel.scommunity.business.property.PropertyRequests;
import com.calvovel.scommunity.business.property.bean.ActivityDetailReq;
import com.calvovel.scommunity.business.property.bean.ActivityDetailResp;
import com.calvovel.scommunity.business.property.contract.DetailView;
import com.calvovel.scommunity.business.property.model.PropertyCallback;
import com.calvovel.scommunity.mvp.BasePresenter;

/**
 * 活动详情
 */
public class ActivityDetailPresenter extends BasePresenter<DetailView.ActivityDetailView> {

    public void getActivityDetail(ActivityDetailReq req) {
        PropertyRequests.getActivityDetail(getmContext(), req, new PropertyCallback<ActivityDetailResp>(this) {
            @Override
            protected void onResult(ActivityDetailResp data) {
                // data is null after a failure, so showDetail has to handle null.
                getMvpView().showDetail(data);
            }
        });
    }
}
