/*
 * Handles the password-reset screen: submitting the new password and resending the verification
 * code. Both methods report back only through onResult(success, message). resetPassword sends true
 * with an empty message on success. Failures send false with a message, and nothing is sent while
 * the view is detached.
 */
package com.calvovel.scommunity.business.login.phoneLogin.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.login.phoneLogin.bean.ResetPwdReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.ResultContract;
import com.calvovel.scommunity.business.login.phoneLogin.request.ResetPwdRequest;
import com.calvovel.scommunity.business.login.phoneLogin.request.SendCodeRequest;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;

public class ResetPwdPresenter extends BasePresenter<ResultContract.View> {

    public void resetPassword(ResetPwdReqDTO resetPwdReqDTO) {
        ResetPwdRequest.resetPwd(getmContext(), resetPwdReqDTO, new ResultCallback<String>() {
            @Override
            public void onSuccess(String content) {
                if(isViewAttached()){
                    // The message is empty on success; the view only gets text on failure.
                    getMvpView().onResult(true,"");
                }
            }

            @Override
            public void onError(String code, String msg) {
                if(isViewAttached()){
                    // An ACCOUNT_NOT_EXIST code produces no view call at all, so the view hears
                    // neither success nor failure; any other code reports onResult(false, msg).
                    if(!"ACCOUNT_NOT_EXIST".equals(code)){
                        getMvpView().onResult(false,msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                if(isViewAttached()){
                    // A network failure replaces msg with the fixed net_req_error_tips string.
                    getMvpView().onResult(false,getmContext().getString(R.string.net_req_error_tips));
                }
            }
        });
    }

    /**
     * 重发验证码。成功时界面不变，失败时以 onResult(false, message) 提示。
     */
    public void sendSmsCode(SendSMSCodeReqDTO sendSMSCodeReqDTO) {
        SendCodeRequest.sendVerificationCode(getmContext(), sendSMSCodeReqDTO, new ResultCallback<String>() {
            @Override
            public void onSuccess(String content) {
            }

            @Override
            public void onError(String code, String msg) {
                if(isViewAttached()){
                    // Unlike resetPassword, this reports every error code, including
                    // ACCOUNT_NOT_EXIST.
                    getMvpView().onResult(false,msg);
                }
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                if(isViewAttached()){
                    getMvpView().onResult(false,getmContext().getString(R.string.net_req_error_tips));
                }
            }
        });
    }
}
