/*
 * Sends a verification code through SendCodeRequest and reports the outcome to a LoadingContract
 * view. A successful send calls setLoading(true). An error or network failure calls
 * setLoading(false) and shows a toast. The toasts appear even after the view has detached; only
 * the setLoading calls are guarded by isViewAttached.
 */
package com.calvovel.scommunity.business.login.phoneLogin.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.LoadingContract;
import com.calvovel.scommunity.business.login.phoneLogin.request.SendCodeRequest;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class SendSmsCodePresenter extends BasePresenter<LoadingContract.View> {

    public void sendSmsCode(final SendSMSCodeReqDTO sendSMSCodeReqDTO) {
        SendCodeRequest.sendVerificationCode(getmContext(), sendSMSCodeReqDTO, new ResultCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                if (isViewAttached()) {
                    getMvpView().setLoading(true);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (isViewAttached()) {
                    getMvpView().setLoading(false);
                }
                // Shows the message that came with the error code.
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                if (isViewAttached()) {
                    getMvpView().setLoading(false);
                }
                // A network failure shows the fixed net_req_error_tips string, not msg.
                ToastUtils.showToast(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
