package com.calvovel.scommunity.callback.environment;

/**
 * description:配置当前环境
 */

public class EnvironmentManager {

    private static Environment2 environment;

    static {
        // Defaults to release, so getBaseUrl works even if setEnvironment is never called.
        environment = Environment2.RELEASE_ENVIRONMENT;
    }

    public static String getBaseUrl() {
        return System.getProperty("scommunity.baseUrl", getEnvironment().getUrl());
    }

    public static Environment2 getEnvironment() {
        return environment;
    }

    /**
     * Passing null makes the next getBaseUrl call throw NullPointerException.
     */
    public static void setEnvironment(Environment2 environment) {
        EnvironmentManager.environment = environment;
    }
}
