/*
 * Sends password-change and SMS-code requests through AccountRequests for the password view. Only
 * the password change reports back to the view; the SMS request signals problems with toasts
 * alone. Server errors show the server's message, while network failures show a fixed resource
 * string.
 */
package com.calvovel.scommunity.business.my.main.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.my.bean.ModifyPwdReqDTO;
import com.calvovel.scommunity.business.my.main.request.AccountRequests;
import com.calvovel.scommunity.business.my.main.contract.ModifyPwdContract;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class PwdPresenter extends BasePresenter<ModifyPwdContract.ModifyPwdView> {


    public void modifyPwd(ModifyPwdReqDTO modifyPwdReqDTO) {
        // Success shows true. Server errors and network failures both show false and differ only
        // in the toast text.
        AccountRequests.modifyPwd(getmContext(), modifyPwdReqDTO, new ResultCallback<String>() {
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
                // Toasted whether or not a view is attached, using the message supplied by the
                // server.
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                if (isViewAttached()) {
                    getMvpView().showModifyResult(false);
                }
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }

    public void sendSmsCode(SendSMSCodeReqDTO sendSMSCodeReqDTO) {
        // A successful send leaves the view untouched; only failures are surfaced, as toasts.
        AccountRequests.sendSmsCode(getmContext(), sendSMSCodeReqDTO, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                // Uses a fixed resource string, not msg, for network failures.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
