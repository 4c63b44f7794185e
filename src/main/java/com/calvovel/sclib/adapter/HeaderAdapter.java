/*
 * Groups rows under header rows. Each call to getItemCount rebuilds a row table from the current
 * data using the provider's header text, and the other callbacks read that table. RecyclerView
 * asks for the count before it asks for types or binds, so each lookup uses the table from the
 * last count. Item rows use the inherited layout and convert; header rows use the provider's
 * layout and onBindHeader.
 */
package com.calvovel.sclib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带分组头部的列表适配器: 相邻项的头部文字不同时, 在后一项前插入一个头部
 */
public abstract class HeaderAdapter<T> extends CommonAdapter<T> {

    /**
     * Values returned by getItemViewType. They only need to differ from each other.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    private HeaderProvider<T> provider;
    /**
     * 每一行对应的数据下标, 头部行存为 -(下标 + 1)。每次 getItemCount 时按当前数据重建
     */
    private final List<Integer> rows = new ArrayList<>();

    public HeaderAdapter(Context context, int layoutId, List<T> datas, HeaderProvider<T> provider) {
        super(context, layoutId, datas);
        this.provider = provider;
    }

    /**
     * Example: header texts A, A, B give rows [-1, 0, 1, -3, 2]. Encoding a header as -(i + 1)
     * keeps the header for item 0 at -1, distinct from item 0 itself.
     */
    private void buildRows() {
        rows.clear();
        if (mDatas == null) {
            return;
        }
        String lastHeader = null;
        for (int i = 0; i < mDatas.size(); i++) {
            String header = provider.getHeaderText(mDatas.get(i));
            // The first item always gets a header. TextUtils.equals treats two nulls as equal, so
            // consecutive null texts share one header.
            if (i == 0 || !TextUtils.equals(header, lastHeader)) {
                rows.add(-(i + 1));
            }
            rows.add(i);
            lastHeader = header;
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilt on every count, so changes to the list show after a notify without any extra
        // call.
        buildRows();
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header rows are inflated from the provider's layout, not mLayoutId.
            return ViewHolder.create(mContext, parent, provider.getHeaderLayoutId());
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int row = rows.get(position);
        if (row < 0) {
            // -row - 1 recovers the index of the group's first item; -3 gives 2.
            provider.onBindHeader(holder, position, mDatas.get(-row - 1));
        } else {
            convert(holder, mDatas.get(row));
        }
    }
}
