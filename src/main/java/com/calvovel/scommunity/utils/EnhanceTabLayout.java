package com.calvovel.scommunity.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calvovel.scommunity.R;

/**
 *
 * 顶部标签栏，包一层 TabLayout，标签由 addTab 逐个加入
 *
 */
public class EnhanceTabLayout extends FrameLayout {

    private TabLayout tabLayout;

    public EnhanceTabLayout(Context context) {
        super(context);
        init(context);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        int selected = ContextCompat.getColor(context, R.color.utils_tab_selected);
        tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.utils_tab_normal), selected);
        tabLayout.setSelectedTabIndicatorColor(selected);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(String title) {
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * 点击标签切换页面；滑动页面时标签的跟随由调用方的 TabLayoutOnPageChangeListener 负责。
     * 不调用 TabLayout.setupWithViewPager，那会按适配器标题重建标签
     */
    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
