/*
 * Base observer for API calls that keeps a Context and a loading flag; its onSuccess forwards to
 * handleSuccess, which does nothing by default.
 */
package com.calvovel.scommunity.network;

import android.content.Context;

import com.calvovel.scommunity.network.base.BaseObserver;

/**
 *
 * 接口回调，子类按需重写 onSuccess 或 handleSuccess
 *
 */
public abstract class ResponseCallback<T> extends BaseObserver<T> {

    protected Context context;

    /**
     * 是否显示加载框（当前未使用）
     */
    protected boolean showLoading;

    public ResponseCallback(Context context) {
        // The one-argument form sets showLoading to true.
        this(context, true);
    }

    public ResponseCallback(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(T data) {
        // A subclass that overrides onSuccess without calling super never reaches handleSuccess.
        handleSuccess(data);
    }

    /**
     * 未重写 onSuccess 时接收成功的数据
     *
     * @param data data
     */
    protected void handleSuccess(T data) {
    }
}
