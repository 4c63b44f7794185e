/*
 * Wraps another RecyclerView adapter and adds one footer row after its items that shows the
 * loading state. Positions below the wrapped count, and their view types, holders and binding, are
 * passed straight to the wrapped adapter. setLoadState changes the footer text and redraws the
 * whole list.
 */
package com.calvovel.sclib.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvovel.sclib.R;

/**
 * 在被包装的适配器之后加一行加载状态的底部
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for setLoadState. Any value other than LOADING and LOADING_END is shown as
     * LOADING_COMPLETE.
     */
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;

    /**
     * Integer.MAX_VALUE is used for the footer type so it does not collide with the wrapped
     * adapter's types, which must not use this value.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private RecyclerView.Adapter adapter;
    /**
     * Starts in LOADING_COMPLETE, which shows the prompt to pull for more.
     */
    private int loadState = LOADING_COMPLETE;

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last row. With 10 wrapped items it sits at position 10, out of
        // 11 rows.
        if (position == adapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer type is handled here; every other type is created by the wrapped
        // adapter.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sclib_load_more_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is recognized by its holder class, so wrapped holders must not be
        // FooterViewHolder.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            // The progress bar shows only while loading.
            switch (loadState) {
                case LOADING:
                    footer.progressBar.setVisibility(View.VISIBLE);
                    footer.textView.setText("正在加载...");
                    break;
                case LOADING_END:
                    footer.progressBar.setVisibility(View.GONE);
                    footer.textView.setText("没有更多了");
                    break;
                default:
                    footer.progressBar.setVisibility(View.GONE);
                    footer.textView.setText("上拉加载更多");
                    break;
            }
        } else {
            // Wrapped positions are not offset, because the footer comes after them.
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so even an empty list has one row.
        return adapter.getItemCount() + 1;
    }

    /**
     * 1 加载中, 2 加载完成, 3 没有更多
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // A full refresh rebinds the footer so the new state shows immediately.
        notifyDataSetChanged();
    }

    public void refresh() {
        // Change notifications made on the wrapped adapter do not pass through this class, so call
        // this after changing its data.
        notifyDataSetChanged();
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView textView;

        FooterViewHolder(View itemView) {
            super(itemView);
            // The footer layout must contain these two ids.
            progressBar = itemView.findViewById(R.id.pb_load_more);
            textView = itemView.findViewById(R.id.tv_load_more);
        }
    }
}
