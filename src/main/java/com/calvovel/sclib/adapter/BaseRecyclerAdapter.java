/*
 * A CommonAdapter that routes binding through an overridable bindItem(holder, position), so
 * subclasses may bind by position instead of by item.
 */
package com.calvovel.sclib.adapter;

import android.content.Context;

import java.util.List;

/**
 * 与 CommonAdapter 相同, 另提供按位置绑定的 bindItem; 子类覆写 convert 或 bindItem 其一
 */
public abstract class BaseRecyclerAdapter<T> extends CommonAdapter<T> {

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every bind goes through bindItem, so overriding it changes the behavior for all rows.
        bindItem(holder, position);
    }

    /**
     * 按位置绑定, 默认取出该位置的数据交给 convert
     */
    public void bindItem(ViewHolder holder, int position) {
        // Default path: look up the item at this position and hand it to convert.
        convert(holder, mDatas.get(position));
    }

    /**
     * Empty by default, so subclasses that override bindItem need not implement convert.
     */
    @Override
    public void convert(ViewHolder holder, T t) {
    }
}
