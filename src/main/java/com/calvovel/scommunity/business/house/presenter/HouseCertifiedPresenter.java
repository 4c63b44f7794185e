/*
 * Drives the certification screen with two independent calls: submitting a certification through
 * HouseRecordApi, and switching the user's current house through UserInfoRequests.modifyInfo. Each
 * call reports once to the attached view with a success flag, and on failure it first toasts
 * either the server message or the generic network string. Nothing here orders the two calls, so
 * whoever calls the presenter decides when to issue the second.
 */
package com.calvovel.scommunity.business.house.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.api.HouseRecordApi;
import com.calvovel.scommunity.business.house.bean.AuditHouseReqDTO;
import com.calvovel.scommunity.business.house.bean.AuditHouseRespDTO;
import com.calvovel.scommunity.business.house.contract.HouseCertifiedContract;
import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.business.my.main.request.UserInfoRequests;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class HouseCertifiedPresenter extends BasePresenter<HouseCertifiedContract.HouseCertifiedView> {

    /**
     * 提交房屋认证
     */
    public void auditHouse(AuditHouseReqDTO req) {
        HouseRecordApi.auditHouse(getmContext(), req, new ResultCallback<AuditHouseRespDTO>() {
            @Override
            public void onSuccess(AuditHouseRespDTO data) {
                if (isViewAttached()) {
                    // Success passes the reply on untouched; its auditResult of 0, 1 or 2 still
                    // has to be read, because a successful call can mean pending or rejected.
                    getMvpView().onAuditResult(data, true);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    // The result is null together with false, so the view must not dereference it
                    // on this path.
                    getMvpView().onAuditResult(null, false);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onAuditResult(null, false);
                }
            }
        });
    }

    /**
     * 切换当前房屋（修改用户信息）
     */
    public void modifyUserInfo(ModifyUserInfoReqDTO req) {
        // Goes through UserInfoRequests rather than HouseRecordApi, but uses the same
        // ResultCallback, so its error handling matches the certification call.
        UserInfoRequests.modifyInfo(getmContext(), req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getMvpView().onSubmitResult(true);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onSubmitResult(false);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onSubmitResult(false);
                }
            }
        });
    }
}
