package com.calvovel.scommunity.business.house.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.api.HouseRecordApi;
import com.calvovel.scommunity.business.house.bean.CommunityDTO;
import com.calvovel.scommunity.business.house.bean.UserIdReqDTO;
import com.calvovel.scommunity.business.house.contract.SelectVillageNumContract;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.List;

public class SelectVillageNumPresenter extends BasePresenter<SelectVillageNumContract.SelectVillageNumView> {

    /**
     * 全部小区列表
     */
    public void loadCommunities(UserIdReqDTO req) {
        HouseRecordApi.loadCommunities(getmContext(), req, new ResultCallback<List<CommunityDTO>>() {
            @Override
            public void onSuccess(List<CommunityDTO> data) {
                if (isViewAttached()) {
                    getMvpView().onCommunitiesLoaded(data);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onCommunitiesLoaded(null);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onCommunitiesLoaded(null);
                }
            }
        });
    }
}
