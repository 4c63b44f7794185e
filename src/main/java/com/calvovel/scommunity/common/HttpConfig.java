/*
 * Static network settings: connect and read timeouts, plus private lists of header names, header
 * values, status codes and URLs.
 */
package com.calvovel.scommunity.common;

import java.util.ArrayList;
import java.util.List;

/**
 * description:网络请求配置
 */

public class HttpConfig {

    /**
     * 连接超时：默认5秒
     */
    public static int connectTimeout = 5 * 1000;

    /**
     * 等待时长：默认5秒
     */
    public static int readTimeout = 5 * 1000;

    private static List<String> headerNames = new ArrayList<>();
    private static List<String> headerValues = new ArrayList<>();

    private static List<Integer> statusCodes = new ArrayList<>();

    private static List<String> retryUrls = new ArrayList<>();

}
