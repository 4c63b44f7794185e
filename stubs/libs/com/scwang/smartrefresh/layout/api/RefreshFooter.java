/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), not served by a registry:
 * the footer contract (a view the layout shows below its content while loading more). */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Loading more has started. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Loading more has ended; returns how long (ms) the finished state stays visible. */
    int onFinish(RefreshLayout layout, boolean success);

    /** Shows or clears the "no more data" state; returns whether the footer supports it. */
    boolean setNoMoreData(boolean noMoreData);
}
