/*
 * Detects a request to load more items. onScrolled records the direction of the last nonzero
 * vertical move. When scrolling settles to idle after a downward move, it calls onLoadMore if the
 * last item is fully on screen.
 */
package com.calvovel.sclib.recyclerview.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉加载更多: 向下滑动并停下时, 若最后一项已经显示, 调用 onLoadMore
 */
public abstract class OnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 是否在向下滑动
     */
    private boolean scrollingDown = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Calls the superclass before checking the state, so the base behavior still runs.
        super.onScrollStateChanged(recyclerView, newState);
        // Only a settle to idle is checked, so onLoadMore fires at most once per scroll gesture,
        // not on every frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollingDown) {
            // The layout manager must be a LinearLayoutManager, or this cast throws.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisible = manager.findLastCompletelyVisibleItemPosition();
            // Uses the last completely visible item, so a partly shown last row does not trigger
            // loading. With 20 items the check is lastVisible == 19.
            if (lastVisible == manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 布局后的 onScrolled(0, 0) 不改变方向
        if (dy != 0) {
            // A positive dy means the content moved up, which is a downward scroll.
            scrollingDown = dy > 0;
        }
    }

    /**
     * 加载更多
     */
    public abstract void onLoadMore();
}
