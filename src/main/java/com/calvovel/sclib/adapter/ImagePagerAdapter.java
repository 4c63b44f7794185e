/*
 * A PagerAdapter that shows a given list of ImageViews, one per page, in list order.
 */
package com.calvovel.sclib.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 每页显示一个给定 ImageView 的 ViewPager 适配器
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews;

    public ImagePagerAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count follows later changes to it once the adapter
        // is notified.
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison matches it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same ImageView instance is reused whenever its page is shown. destroyItem removing
        // it from the container is what lets it be added again.
        ImageView imageView = imageViews.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
