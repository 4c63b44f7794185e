/*
 * Presenter for MainActivity that sends push registration through JPushModel using its context and
 * passes a successful response on to the attached view.
 */
package com.calvovel.scommunity.business.main.presenter;

import com.calvovel.scommunity.business.main.bean.RegisterJPushReq;
import com.calvovel.scommunity.business.main.contract.MainContract;
import com.calvovel.scommunity.business.main.model.JPushModel;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;

public class MainPresenter extends BasePresenter<MainContract.View> {

    public void registerJPush(RegisterJPushReq req) {
        JPushModel.register(getmContext(), req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                // The request completes asynchronously, and the view may have detached by then, so
                // only an attached view is updated.
                if (isViewAttached()) {
                    getMvpView().showResult(msg);
                }
            }

            @Override
            public void onError(String code, String error) {

            }

            @Override
            public void onFailure(Throwable t, String error) {

            }
        });
    }
}
