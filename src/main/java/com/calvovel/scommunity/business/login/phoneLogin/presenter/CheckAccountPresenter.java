/*
 * Sends an account-existence request through CheckExistRequest and turns the answer into one of
 * two view calls. On success the view gets onDone or onNext, depending on the returned flag. Both
 * error paths only show a toast. Every callback checks isViewAttached first, so a result that
 * arrives after the view has detached is dropped.
 */
package com.calvovel.scommunity.business.login.phoneLogin.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.login.phoneLogin.bean.CheckIfExistReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.CheckIfExistRespDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.ActionContract;
import com.calvovel.scommunity.business.login.phoneLogin.request.CheckExistRequest;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class CheckAccountPresenter extends BasePresenter<ActionContract.View> {

    public void checkIfExist(CheckIfExistReqDTO checkIfExistReqDTO) {
        CheckExistRequest.checkIfExist(getmContext(), checkIfExistReqDTO, new ResultCallback<CheckIfExistRespDTO>() {
            @Override
            public void onSuccess(CheckIfExistRespDTO checkIfExistRespDTO) {
                if(isViewAttached()){
                    // Only a flag of exactly 1 calls onDone; 0 or any other value calls onNext.
                    if(1==checkIfExistRespDTO.getExistFlag()){
                        getMvpView().onDone();
                    }else {
                        getMvpView().onNext();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                if(isViewAttached()){
                    // A server-side error shows the message that came with the error code.
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                if(isViewAttached()){
                    // A transport failure ignores msg and shows the fixed net_req_error_tips
                    // string instead.
                    ToastUtils.showToast(getmContext().getString(R.string.net_req_error_tips));
                }
            }
        });
    }
}
