/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), not served by a registry:
 * the header contract (a view the layout shows above its content while refreshing). */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** The refresh has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** The refresh has ended; returns how long (ms) the finished state stays visible. */
    int onFinish(RefreshLayout layout, boolean success);
}
