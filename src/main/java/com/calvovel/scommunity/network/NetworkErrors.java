/*
 * Maps a request failure to a Chinese message for the user by testing the exception type in order,
 * with a general retry message as the fallback.
 */
package com.calvovel.scommunity.network;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 *
 * 网络异常转换成提示文字
 *
 */
public class NetworkErrors {

    public static String fromThrowable(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof HttpException) {
            // Includes the HTTP status: for example, a 500 response yields 服务器异常（500），请稍后重试.
            return "服务器异常（" + ((HttpException) e).code() + "），请稍后重试";
        }
        if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败，请稍后重试";
    }
}
