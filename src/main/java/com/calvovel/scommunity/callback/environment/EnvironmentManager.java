/*
 * Holds the current environment in a static field, defaulting to release, and derives the base URL
 * from it.
 */
package com.calvovel.scommunity.callback.environment;

/**
 * description:配置当前环境
 */

public class EnvironmentManager {

    private static Environment environment;

    static {
        environment = Environment.RELEASE_ENVIRONMENT;
    }

    public static String getBaseUrl() {
        // A "scommunity.baseUrl" system property, when set, takes precedence over the
        // environment's URL.
        return System.getProperty("scommunity.baseUrl", getEnvironment().getUrl());
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public static void setEnvironment(Environment environment) {
        EnvironmentManager.environment = environment;
    }
}
