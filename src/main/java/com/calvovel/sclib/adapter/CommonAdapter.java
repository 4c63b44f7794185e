/*
 * A RecyclerView adapter for lists where every row uses the same layout. onCreateViewHolder
 * inflates that layout into a ViewHolder, and onBindViewHolder passes the item at each position to
 * the subclass's convert.
 */
package com.calvovel.sclib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一布局的通用列表适配器, 子类在 convert 中绑定每一项
 * <p>
 * 持有调用方传入的 List 本身, 调用方修改后 notifyDataSetChanged 即可刷新
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because every row uses mLayoutId.
        return ViewHolder.create(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions map one-to-one to indices in mDatas.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 绑定一项数据
     */
    public abstract void convert(ViewHolder holder, T t);
}
