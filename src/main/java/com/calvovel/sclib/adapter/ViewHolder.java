/*
 * Holds one inflated row and caches child views by id, so each findViewById runs once per holder.
 * Setters look up the view through getView, cast it to the type they need and return this, so
 * calls can be chained.
 */
package com.calvovel.sclib.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用的 RecyclerView.ViewHolder, 按 id 缓存子 View, 并提供常用的设置方法
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. A holder is tied to one itemView, so entries never go stale.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 用布局 id 创建 ViewHolder, 布局不挂到 parent 上
     */
    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: parent supplies layout params only, and RecyclerView attaches the
        // view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 按 id 查找子 View, 找到后缓存
     */
    public View getView(int viewId) {
        // If findViewById returns null, that null is stored, which SparseArray.get cannot tell
        // apart from a missing key, so the lookup is repeated on each call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * An int argument picks this overload, so the value is read as a string resource id, not as
     * text to show.
     */
    public ViewHolder setText(int viewId, @StringRes int textRes) {
        ((TextView) getView(viewId)).setText(textRes);
        return this;
    }

    public ViewHolder setTextRes(int viewId, @StringRes int textRes) {
        // A name that makes the resource-id meaning explicit at the call site. It delegates to the
        // int overload.
        return setText(viewId, textRes);
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public ViewHolder setImageUri(int viewId, Uri uri) {
        ((ImageView) getView(viewId)).setImageURI(uri);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
