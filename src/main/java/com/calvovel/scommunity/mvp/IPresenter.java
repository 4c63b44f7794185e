/*
 * Contract tying a presenter to one view: attachView binds it and detachView releases it.
 */
package com.calvovel.scommunity.mvp;

public interface IPresenter<T extends IBaseView> {

    /**
     * 调用它来绑定presenter和view
     * @param mvpView
     */
    void attachView(T mvpView);

    /**
     * 释放view的引用，当view被销毁时调用
     */
    void detachView();
}
