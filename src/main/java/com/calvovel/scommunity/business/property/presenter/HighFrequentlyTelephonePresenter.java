/*
 * Serves the common phone screen with two independent requests: the list of communities to choose
 * from, and the phone list of one community. Each goes through PropertyCallback, so a failure is
 * toasted and the view receives null, and nothing is delivered once the view has detached. The
 * presenter holds no state; the view decides when to call each request and how to show empty
 * results.
 */
package com.calvovel.scommunity.business.property.presenter;

import com.calvovel.scommunity.business.property.PropertyRequests;
import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterReq;
import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterResp;
import com.calvovel.scommunity.business.property.bean.CommonPhoneListReq;
import com.calvovel.scommunity.business.property.bean.CommonPhoneListResp;
import com.calvovel.scommunity.business.property.contract.HighFrequentlyTelephoneContract;
import com.calvovel.scommunity.business.property.model.PropertyCallback;
import com.calvovel.scommunity.mvp.BasePresenter;

import java.util.List;

/**
 * 常用电话：附近的小区，小区的电话列表
 */
public class HighFrequentlyTelephonePresenter extends BasePresenter<HighFrequentlyTelephoneContract.IView> {

    public void requestCounter(CommonPhoneCounterReq req) {
        PropertyRequests.getCommonPhoneCounters(getmContext(), req, new PropertyCallback<List<CommonPhoneCounterResp>>(this) {
            @Override
            protected void onResult(List<CommonPhoneCounterResp> data) {
                getMvpView().onCounterListLoaded(data);
            }
        });
    }

    public void requestPhoneList(CommonPhoneListReq req) {
        PropertyRequests.getCommonPhoneList(getmContext(), req, new PropertyCallback<CommonPhoneListResp>(this) {
            @Override
            protected void onResult(CommonPhoneListResp data) {
                getMvpView().onPhoneListLoaded(data);
            }
        });
    }
}
