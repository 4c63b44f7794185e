/*
 * Startup step that selects the release environment, so EnvironmentManager reports the release
 * settings from the moment the application is created.
 */
package com.calvovel.scommunity;

import android.app.Application;

import com.calvovel.scommunity.callback.environment.Environment;
import com.calvovel.scommunity.callback.environment.EnvironmentManager;

/**
 * description:设置当前环境及其他配置
 */

class EnvironmentInitializer implements ApplicationInitializer {

    @Override
    public void init(Application application) {
        EnvironmentManager.setEnvironment(Environment.RELEASE_ENVIRONMENT);
    }
}
