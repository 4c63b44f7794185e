/*
 * Lists the backend environments, each tying a numeric code and a short label to the base URL that
 * getUrl returns.
 */
package com.calvovel.scommunity.callback.environment;

/**
 * description:当前环境
 */

public enum Environment {

    DEV_ENVIRONMENT(1, "dev", "http://192.168.1.55:9101/"),

    TEST_ENVIRONMENT(2, "test", "http://192.168.1.21:9101/"),

    /**
     * Every URL ends with a slash and includes the port; only url has a getter.
     */
    RELEASE_ENVIRONMENT(3, "release", "http://203.0.113.10:9101/");//服务器

    private int code;
    private String label;
    private String url;

    Environment(int code, String label, String url) {
        this.code = code;
        this.label = label;
        this.url = url;
    }

    /**
     * Returns the whole base URL, ready to prefix relative request paths.
     */
    public String getUrl() {
        return url;
    }
}
