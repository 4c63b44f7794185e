/*
 * Logs each request, the elapsed time and headers of its response, and the full response body. It
 * then rebuilds the response with a new body holding the same text, because string() consumes the
 * body and later consumers would otherwise find nothing to read.
 */
package com.calvovel.scommunity.network.interceptor;

import com.calvovel.sclib.log.Logger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *
 * 日志拦截器
 *
 */
public class LoggingInterceptor implements Interceptor {

    private String tag = "okhttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //打印请求信息
        Logger.log(tag, "request:" + request.toString());
        long t1 = System.nanoTime();
        Response response = chain.proceed(chain.request());
        long t2 = System.nanoTime();
        // Dividing nanoseconds by 1e6 gives milliseconds, so 2,500,000 ns prints as 2.5ms.
        Logger.log(tag, String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers()));
        //打印返回json数据
        MediaType contentType = response.body().contentType();
        String bodyString = response.body().string();
        Logger.log(tag, "response body:" + bodyString);
        //重新构建response
        return response.newBuilder()
                .body(ResponseBody.create(contentType, bodyString))
                .build();
    }
}
