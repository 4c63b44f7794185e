/*
 * Base RxJava observer for API calls wrapped in BaseResponse. A response whose code is exactly
 * "SUCCESS" goes to onSuccess with its data, and any other code goes to onFailure with the code
 * and message. Stream errors are turned into text by NetworkErrors and passed to the two-argument
 * onError.
 */
package com.calvovel.scommunity.network.base;

import com.calvovel.scommunity.network.NetworkErrors;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 *
 * 基础回调
 *
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    private static final String TAG = BaseObserver.class.getSimpleName();

    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * 拦截接口错误码
     *
     * @param response response
     */
    @Override
    public void onNext(BaseResponse<T> response) {
        // Comparing from the literal side means a null code takes the failure branch instead of
        // throwing.
        if ("SUCCESS".equals(response.getCode())) {
            onSuccess(response.getData());
        } else {
            onFailure(response.getCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(e, NetworkErrors.fromThrowable(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * 处理接口内部错误（错误码）
     *
     * @param code    code
     * @param message message
     */
    public abstract void onFailure(String code, String message);

    /**
     * 接口调用异常（运行时异常，接口网络错误等）
     *
     * @param e       e
     * @param message message
     */
    public abstract void onError(Throwable e, String message);

    /**
     * 接口调用成功
     *
     * @param data data
     */
    public abstract void onSuccess(T data);

}
