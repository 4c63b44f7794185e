/*
 * Builds a Retrofit instance from the options gathered in a Builder. Each createRetrofit call
 * makes a new OkHttpClient with the configured timeouts, stacks the logging, retry and encryption
 * interceptors, and uses Gson conversion with RxJava2 call adapters. The Builder fields supply the
 * response class and list flag handed to EncryptionInterceptor, the content type and the base URL;
 * when no base URL is set, it falls back to EnvironmentManager.
 */
package com.calvovel.scommunity.network.request;

import com.calvovel.scommunity.callback.environment.EnvironmentManager;
import com.calvovel.scommunity.common.HttpConfig;
import com.calvovel.scommunity.network.interceptor.EncryptionInterceptor;
import com.calvovel.scommunity.network.interceptor.LoggingInterceptor;
import com.calvovel.scommunity.network.interceptor.RetryInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *
 * Retrofit 创建
 *
 */
public class RetrofitFactory {

    /**
     * 失败（非 2xx）时的重试次数
     */
    private static final int MAX_RETRIES = 3;

    private final Builder builder;

    private RetrofitFactory(Builder builder) {
        this.builder = builder;
    }

    public Retrofit createRetrofit() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.readTimeout, TimeUnit.MILLISECONDS);
        if (builder.loggingEnabled) {
            // OkHttp runs application interceptors in the order they are added, so logging wraps
            // retry, which wraps encryption; anything retry sends again passes through encryption
            // again.
            client.addInterceptor(new LoggingInterceptor());
        }
        client.addInterceptor(new RetryInterceptor(MAX_RETRIES));
        //加密解密放在最内层
        client.addInterceptor(new EncryptionInterceptor(builder.contentType, builder.responseClass,
                builder.loggingEnabled, builder.listResponse));
        return new Retrofit.Builder()
                .baseUrl(builder.baseUrl != null ? builder.baseUrl : EnvironmentManager.getBaseUrl())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static class Builder {

        private Class<?> responseClass;
        /**
         * 返回数据是否为 List（EncryptionInterceptor 的 isList）
         */
        private boolean listResponse;
        private String contentType = "application/json";
        private String baseUrl;
        /**
         * 关闭时同时关闭加密解密（微信接口）
         */
        private boolean loggingEnabled = true;

        public Builder setResponseClass(Class<?> responseClass) {
            this.responseClass = responseClass;
            return this;
        }

        public Builder setListResponse(boolean listResponse) {
            this.listResponse = listResponse;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * 设置了系统属性 scommunity.baseUrl 时以它为准
         */
        public Builder setBaseUrl(String baseUrl) {
            // The system property is read only when this setter is called; without the call,
            // baseUrl stays null and createRetrofit uses EnvironmentManager.getBaseUrl().
            this.baseUrl = System.getProperty("scommunity.baseUrl", baseUrl);
            return this;
        }

        public Builder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        public RetrofitFactory build() {
            return new RetrofitFactory(this);
        }
    }
}
