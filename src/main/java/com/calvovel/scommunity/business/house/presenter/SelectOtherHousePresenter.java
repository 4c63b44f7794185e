package com.calvovel.scommunity.business.house.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.api.HouseRecordApi;
import com.calvovel.scommunity.business.house.bean.DeleteHouseRelationShipReqDTO;
import com.calvovel.scommunity.business.house.contract.SelectOtherHouseContract;
import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.business.my.main.request.UserInfoRequests;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class SelectOtherHousePresenter extends BasePresenter<SelectOtherHouseContract.SelectOtherHouseView> {

    /**
     * 设置新的当前房屋，结果交给 onUserUpdated
     */
    public void modifyUserInfo(ModifyUserInfoReqDTO req) {
        UserInfoRequests.modifyInfo(getmContext(), req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getMvpView().onUserUpdated(true);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onUserUpdated(false);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onUserUpdated(false);
                }
            }
        });
    }

    /**
     * 删除原当前房屋的关系，结果交给 onRelationDeleted
     */
    public void deleteHouseRelation(DeleteHouseRelationShipReqDTO req) {
        HouseRecordApi.deleteHouseRelation(getmContext(), req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getMvpView().onRelationDeleted(true);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onRelationDeleted(false);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onRelationDeleted(false);
                }
            }
        });
    }
}
