/*
 * Declares the single startup step that the application runs against itself.
 */
package com.calvovel.scommunity;

import android.app.Application;

/**
 * description:初始化
 */

interface ApplicationInitializer {

    void init(Application application);
}
