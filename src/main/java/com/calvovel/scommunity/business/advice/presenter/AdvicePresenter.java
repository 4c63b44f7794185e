/*
 * Drives the feedback screen's three requests through AdviceRepository and turns each outcome into
 * a View callback. A result reaches the view only while it is still attached, so results that
 * arrive after the screen is gone are dropped, but error toasts are still shown. Coded failures
 * display the server message, and thrown errors display the generic network error string. A failed
 * upload or submit is reported as false, and a failed community load as null, so the view follows
 * one flow for every outcome.
 */
package com.calvovel.scommunity.business.advice.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.advice.bean.AddAdviceReq;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.business.advice.contract.AdviceContract;
import com.calvovel.scommunity.business.advice.model.AdviceRepository;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 小区反馈
 */

public class AdvicePresenter extends BasePresenter<AdviceContract.View> {

    /**
     * 上传图片
     *
     * @param file 图片文件
     */

    public void uploadPhoto(File file) {

        AdviceRepository.uploadPhoto(getmContext(), file, new ResultCallback<UserUploadPhotoReq>() {

            @Override
            public void onSuccess(UserUploadPhotoReq resp) {
                if (isViewAttached()) {
                    // The URL from the upload response is what the view collects into the feedback
                    // request's image list.
                    getMvpView().onUploadResult(resp.getUrl(), true);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The toast sits outside the attachment check, so the message shows even if the
                // view has already detached.
                ToastUtils.show(errorMsg);
                if (isViewAttached()) {
                    getMvpView().onUploadResult(null, false);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorInfo) {
                // Thrown errors hide their details from the user and show one fixed network error
                // text instead.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onUploadResult(null, false);
                }
            }
        });

    }

    /**
     * 提交反馈
     *
     * @param req 请求参数
     */

    public void submitAdvice(AddAdviceReq req) {

        AdviceRepository.submitAdvice(getmContext(), req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    // Only a boolean reaches the view; the String payload of the submit response
                    // is not used.
                    getMvpView().onSubmitResult(true);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failed submit is reported as false after the server message is toasted; the
                // view stays open so the user can tap submit again.
                ToastUtils.show(errorMsg);
                if (isViewAttached()) {
                    getMvpView().onSubmitResult(false);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorInfo) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onSubmitResult(false);
                }
            }
        });

    }

    public void loadCommunities(AppUserCommunitiesReq req) {

        // Called once from the view's onCreate; the outcome decides whether the screen shows its
        // content or its no-data page.
        AdviceRepository.loadCommunities(getmContext(), req, new ResultCallback<List<AppUserCommunitiesResp>>() {
            @Override
            public void onSuccess(List<AppUserCommunitiesResp> data) {
                if (isViewAttached()) {
                    getMvpView().onCommunitiesLoaded(data);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

                if (isViewAttached()) {
                    // null, not an empty list, signals failure; the view treats it like an empty
                    // result and shows its no-data state.
                    getMvpView().onCommunitiesLoaded(null);
                }

                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(Throwable e, String errorInfo) {
                if (isViewAttached()) {
                    getMvpView().onCommunitiesLoaded(null);
                }

                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));

            }
        });

    }

}
