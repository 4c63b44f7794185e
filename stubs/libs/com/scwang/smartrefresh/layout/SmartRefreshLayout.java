/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), not served by a registry:
 * a vertical layout holding one content view between a header and a footer. Pulling down while
 * the content is at its top refreshes, pulling up at its end loads more; autoRefresh() and
 * autoLoadMore() do the same from code. No drag animation: the header and footer show only while
 * a refresh or load runs. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private View contentView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    /** Off until a load-more listener is set, unless setEnableLoadMore decided it. */
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean noMoreData = false;
    private boolean refreshing = false;
    private boolean loading = false;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpParts();
    }

    /** Sorts the children into header, content and footer, creating the default header and footer. */
    private void setUpParts() {
        if (contentView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && refreshHeader == null) {
                refreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && refreshFooter == null) {
                refreshFooter = (RefreshFooter) child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
        if (contentView == null) {
            return;
        }
        if (refreshHeader == null) {
            refreshHeader = sHeaderCreator != null
                    ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        }
        if (refreshFooter == null) {
            refreshFooter = sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        }
        place(refreshHeader.getView(), 0);
        place(refreshFooter.getView(), -1);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        refreshHeader.getView().setVisibility(GONE);
        refreshFooter.getView().setVisibility(GONE);
    }

    private void place(View view, int index) {
        if (view.getParent() == this) {
            removeView(view);
        }
        addView(view, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        setUpParts();
        refreshing = true;
        if (refreshHeader != null) {
            refreshHeader.getView().setVisibility(VISIBLE);
            refreshHeader.onStartAnimator(this, refreshHeader.getView().getHeight(), 0);
        }
        // The listener runs synchronously here, before autoRefresh returns, and the header appears
        // at once; SmartRefreshLayout itself first animates the header open and calls the listener
        // afterwards.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (refreshing || loading || !enableLoadMore || noMoreData) {
            return false;
        }
        setUpParts();
        loading = true;
        if (refreshFooter != null) {
            refreshFooter.getView().setVisibility(VISIBLE);
            refreshFooter.onStartAnimator(this, refreshFooter.getView().getHeight(), 0);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing && refreshHeader != null) {
            // The delay that onFinish returns is ignored and the header hides at once, whereas
            // SmartRefreshLayout keeps it visible for that long before collapsing it.
            refreshHeader.onFinish(this, true);
            refreshHeader.getView().setVisibility(GONE);
        }
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (loading && refreshFooter != null) {
            // As with the header, the footer's returned delay is ignored and the footer hides at
            // once.
            refreshFooter.onFinish(this, true);
            refreshFooter.getView().setVisibility(GONE);
        }
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        if (refreshFooter != null) {
            refreshFooter.setNoMoreData(true);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        if (refreshFooter != null) {
            refreshFooter.setNoMoreData(false);
        }
        return this;
    }

    /** Whether a drag of dy (down is positive) may start a refresh or a load here. */
    private boolean canPull(float dy) {
        if (refreshing || loading || contentView == null) {
            return false;
        }
        if (dy > 0) {
            return !contentView.canScrollVertically(-1);
        }
        return enableLoadMore && !noMoreData && !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) >= triggerDistance && canPull(dy)) {
                    if (dy > 0) {
                        autoRefresh();
                    } else {
                        autoLoadMore();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
