/*
 * Loads the community choices for the common phone feature and passes them to the view's
 * showCommunities. It issues the same counters request that HighFrequentlyTelephonePresenter uses;
 * PropertyCallback turns a failure into a toast and a null list, and drops results after the view
 * detaches.
 */
package com.calvovel.scommunity.business.property.presenter;

import com.calvovel.scommunity.business.property.PropertyRequests;
import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterReq;
import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterResp;
import com.calvovel.scommunity.business.property.contract.CommunityContract;
import com.calvovel.scommunity.business.property.model.PropertyCallback;
import com.calvovel.scommunity.mvp.BasePresenter;

import java.util.List;

/**
 * 选择小区：常用电话的小区列表
 */
public class SelectCommunityPresenter extends BasePresenter<CommunityContract.CommunityView> {

    public void getCommonPhoneCounters(CommonPhoneCounterReq req) {
        PropertyRequests.getCommonPhoneCounters(getmContext(), req, new PropertyCallback<List<CommonPhoneCounterResp>>(this) {
            @Override
            protected void onResult(List<CommonPhoneCounterResp> data) {
                getMvpView().showCommunities(data);
            }
        });
    }
}
