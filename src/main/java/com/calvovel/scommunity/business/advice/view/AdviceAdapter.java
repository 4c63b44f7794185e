/*
 * Grid adapter for the feedback photos: it shows one tile per selected path followed by an add
 * tile, capped at maxCount items. It keeps the caller's list by reference, so the caller edits
 * that list and then calls notify. Binding is left to the subclass through onBindItem, which
 * receives the holder made for that position's view type.
 */
package com.calvovel.scommunity.business.advice.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;

import java.util.ArrayList;

/**
 * 小区反馈图片适配器
 */

public abstract class AdviceAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList<String> photos = new ArrayList<>();
    private int maxCount = 3;
    private LayoutInflater inflater;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Example with maxCount 3: 0 photos give 1 item, 2 photos give 3, and 3 photos give 3 with
        // no room for the add tile.
        int size = photos.size() + 1;
        return size > maxCount ? maxCount : size;
    }

    public AdviceAdapter(Activity activity, ArrayList<String> photos) {
        this.photos = photos;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    /**
     * 1：添加按钮，2：图片
     */
    @Override
    public int getItemViewType(int position) {
        // The add tile sits at index photos.size(). With 2 photos, position 2 is type 1; with 3
        // photos, no position reaches 3, so every tile is type 2.
        if (position == photos.size() && position != maxCount) {//最后一个
            return 1;
        }
        return 2;
    }

    /**
     * Type 1 inflates the add layout and type 2 the photo layout, matching the values returned by
     * getItemViewType.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = ViewHolder.create(activity, parent, R.layout.advice_item_add);
                break;
            case 2:
                holder = ViewHolder.create(activity, parent, R.layout.advice_item_photo);
                break;
        }

        return holder;
    }

    public void bindItemHolder(ViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    /**
     * The subclass binds views and click handlers for each view type; photo positions index the
     * list passed to the constructor.
     */
    public abstract void onBindItem(ViewHolder holder, int position);

}
