/*
 * Submits an enrollment and tells the view only on success. It uses ResponseCallback directly, so
 * a failure becomes only a toast and never reaches the view as null.
 */
package com.calvovel.scommunity.business.property.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.property.PropertyRequests;
import com.calvovel.scommunity.business.property.bean.ActivityEnrollReq;
import com.calvovel.scommunity.business.property.contract.IWantEnrollContract;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * 我要报名；失败只提示，页面留在原处
 */
public class IWantEnrollPresenter extends BasePresenter<IWantEnrollContract.IView> {

    public void enroll(ActivityEnrollReq req) {
        PropertyRequests.enroll(getmContext(), req, new ResponseCallback<String>(getmContext()) {
            @Override
            public void onSuccess(String data) {
                // The attachment check guards the view call; the toasts below need no view and run
                // regardless.
                if (isViewAttached()) {
                    getMvpView().onEnrollSuccess(data);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onError(Throwable e, String message) {
                // The network tip replaces the exception's message, as in the other property
                // presenters.
                ToastUtils.show(context.getString(R.string.net_req_error_tips));
            }
        });
    }
}
