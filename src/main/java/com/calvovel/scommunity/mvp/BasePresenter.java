/*
 * Base presenter that keeps a reference to its view between attachView and detachView, plus a
 * Context set separately. getMvpView returns null before attach and after detach.
 */
package com.calvovel.scommunity.mvp;

import android.content.Context;

/**
 * description:Presenter基类，持有View和Context
 */
public class BasePresenter<V extends IBaseView> implements IPresenter<V> {

    private V mvpView;

    private Context mContext;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        this.mvpView = null;
    }

    /**
     * detachView does not clear the Context; it stays until it is replaced.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public Context getmContext() {
        return mContext;
    }

    public V getMvpView() {
        return mvpView;
    }

    /**
     * View被销毁后为false，回调中先判断再调用View
     */
    public boolean isViewAttached() {
        return mvpView != null;
    }
}
