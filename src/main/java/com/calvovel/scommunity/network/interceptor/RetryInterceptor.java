/*
 * Resends a call while its response is not 2xx, making up to maxRetries extra attempts, and
 * returns the last response whatever its status.
 */
package com.calvovel.scommunity.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * 重试拦截器
 *
 */
public class RetryInterceptor implements Interceptor {

    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 每个请求单独计数
        int retryCount = 0;
        System.out.println("retryNum=" + retryCount);
        Response response = chain.proceed(request);
        // With maxRetries 2, a request that fails every time is sent three times; each failed
        // response is closed before the next attempt to release its connection.
        while (!response.isSuccessful() && retryCount < maxRetries) {
            retryCount++;
            System.out.println("retryNum=" + retryCount);
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
