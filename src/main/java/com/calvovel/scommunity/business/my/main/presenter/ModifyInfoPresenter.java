/*
 * Runs a profile update through UserInfoRequests and reports the outcome to the attached view as a
 * boolean, with a toast on errors.
 */
package com.calvovel.scommunity.business.my.main.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.business.my.main.request.UserInfoRequests;
import com.calvovel.scommunity.business.my.main.contract.ModifyInfoContract;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class ModifyInfoPresenter extends BasePresenter<ModifyInfoContract.ModifyInfoContractView> {

    public void modifyInfo(ModifyUserInfoReqDTO userInfoReqDTO) {
        // Each outcome checks isViewAttached before touching the view, because the reply may
        // arrive after the view has been detached.
        UserInfoRequests.modifyInfo(getmContext(), userInfoReqDTO, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isViewAttached()) {
                    getMvpView().showModifyResult(true);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (isViewAttached()) {
                    getMvpView().showModifyResult(false);
                }
                // The server's message is toasted even when no view is attached.
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                if (isViewAttached()) {
                    getMvpView().showModifyResult(false);
                }
                // Network failures show a fixed resource string instead of msg, so the exception
                // text never reaches the user.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
