/*
 * Shows a list of images as pages of a ViewPager and turns the page on a timer. Configure it with
 * setImageLoader, setImages and setDelayTime, then call start. start builds one ImageView per
 * image, installs the adapter and schedules task on a main-thread Handler. Each time task runs it
 * advances one page and posts itself again, so the timer keeps going until stopAutoPlay removes
 * it.
 */
package com.calvovel.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvovel.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片 Banner: 每页一张图片, 每隔 delayTime 毫秒翻到下一页, 最后一页之后回到第一页
 */
public class Banner extends FrameLayout {

    private ViewPager viewPager;
    private ImageLoader imageLoader;
    /**
     * The caller's list is kept by reference, not copied. Only start reads it, so changes made
     * after start show up only on the next start.
     */
    private List<?> images = new ArrayList<>();
    /**
     * The pages built by start. Both the adapter and task count from this list, not from images.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private int delayTime = 2000;
    /**
     * Bound to the main looper, so task always runs on the UI thread where the ViewPager may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // The page count is read on every tick, so a later start with a different number of
            // images is picked up.
            int count = imageViews.size();
            // With zero or one page the task neither moves nor reposts itself, so the timer stops;
            // startAutoPlay must be called again to restart it.
            if (count > 1) {
                // The modulo wraps the last page back to the first. With 3 pages, from page 2 the
                // result is (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                // Reposting from inside run is what keeps the timer going; each tick schedules the
                // next.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager fills the whole frame.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * 按当前图片创建各页并开始轮播
     */
    public Banner start() {
        // Cleared first so that calling start again replaces the pages instead of adding more.
        imageViews.clear();
        for (Object path : images) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // imageLoader must be set before start. The loader receives each element of images
            // unchanged, as an Object.
            imageLoader.displayImage(getContext(), path, imageView);
            imageViews.add(imageView);
        }
        // A new adapter is set each time so the pager reads the rebuilt page list.
        viewPager.setAdapter(new BannerPagerAdapter());
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing any pending task first keeps exactly one scheduled, so repeated calls do not
        // speed up the flipping.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            // One View can have only one parent. destroyItem removes the view, so it can be added
            // again when its page comes back.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
