package com.calvovel.scommunity.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 *
 * 嵌在 ScrollView 里的列表用：按内容测量，全部条目都排出来
 *
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * RecyclerView 为 wrap_content 时由它逐项测量；高度不受限（ScrollView 中）时全部条目都会排出
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
