/*
 * Wraps ResponseCallback for the property presenters so every outcome ends in a single onResult
 * call, letting each request handler write one method. The presenter's context seeds the base
 * callback, and the presenter itself is asked at response time whether its view is still attached.
 */
package com.calvovel.scommunity.business.property.model;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * 物业模块Presenter的回调：View仍在时回调onResult，失败时先提示再以null回调
 * （服务端失败提示服务端文案，异常提示网络异常）
 */
public abstract class PropertyCallback<T> extends ResponseCallback<T> {

    private final BasePresenter<?> presenter;

    public PropertyCallback(BasePresenter<?> presenter) {
        super(presenter.getmContext());
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(T data) {
        if (presenter.isViewAttached()) {
            onResult(data);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // The toast is shown even when the view has already detached; only the onResult call is
        // skipped.
        ToastUtils.show(message);
        if (presenter.isViewAttached()) {
            onResult(null);
        }
    }

    @Override
    public void onError(Throwable e, String message) {
        ToastUtils.show(context.getString(R.string.net_req_error_tips));
        if (presenter.isViewAttached()) {
            onResult(null);
        }
    }

    /**
     * Implementations may call getMvpView() directly, since this runs only while the view is
     * attached, but they must treat null as the failure case.
     */
    protected abstract void onResult(T data);
}
