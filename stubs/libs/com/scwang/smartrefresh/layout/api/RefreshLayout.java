/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), not served by a registry:
 * the RefreshLayout interface with the members the app calls. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends the load and marks that no more data follows (load-more stays off until reset). */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Clears the no-more-data mark. */
    RefreshLayout resetNoMoreData();

    /** Starts a refresh as if pulled down; false when a refresh or load is already running. */
    boolean autoRefresh();

    /** Starts a load-more as if pulled up; false when disabled, no more data, or busy. */
    boolean autoLoadMore();
}
