/*
 * Supplies the grouping text, header layout and header binding used by HeaderAdapter.
 */
package com.calvovel.sclib.adapter;

/**
 * HeaderAdapter 的分组头部: 头部文字决定分组, 文字变化时插入一个头部
 */
public abstract class HeaderProvider<T> {

    /**
     * 该项所属分组的头部文字
     */
    public abstract String getHeaderText(T t);

    /**
     * 头部的布局
     */
    public abstract int getHeaderLayoutId();

    /**
     * 头部布局中显示文字的 TextView id, 0 表示由 onBindHeader 自行绑定
     */
    public int getHeaderTextViewId() {
        // Returning 0 turns off the default binding in onBindHeader.
        return 0;
    }

    /**
     * 绑定头部, position 为头部在列表中的位置, t 为该组的第一项。默认把头部文字设到 getHeaderTextViewId 上
     */
    public void onBindHeader(ViewHolder holder, int position, T t) {
        // Text is set only when a view id is given; otherwise the header is left for an override
        // to bind.
        if (getHeaderTextViewId() != 0) {
            holder.setText(getHeaderTextViewId(), getHeaderText(t));
        }
    }
}
