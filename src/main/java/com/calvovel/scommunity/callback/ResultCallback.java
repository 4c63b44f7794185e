/*
 * Callback for a network request: a server error code, a success result, or a thrown failure.
 */
package com.calvovel.scommunity.callback;

/**
 * description:请求网络接口回调
 */

public interface ResultCallback<T> {

    void onError(String errorNo, String errorMessage);

    void onSuccess(T data);

    void onFailure(Throwable throwable, String errorMessage);
}
