/*
 * Shows the activities of the communities the presenter returns, split into three tabs. onCreate
 * binds the toolbar and asks the presenter for communities. onCommunitiesLoaded collects their ids
 * and either builds the tabs and shows the content or shows the base class's no-data view. Tabs
 * are created only inside that callback, so nothing is paged until the community list arrives.
 */
package com.calvovel.scommunity.business.property.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calvovel.sclib.adapter.TabPagerAdapter;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.business.property.contract.MyActivityContract;
import com.calvovel.scommunity.business.property.presenter.MyActivityPresenter;
import com.calvovel.scommunity.utils.EnhanceTabLayout;
import com.calvovel.scommunity.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动列表展示页面
 */
public class MyActivity extends BaseActivity<MyActivityPresenter> implements View.OnClickListener
        , MyActivityContract.IView  {

    /**
     * Cleared and refilled on each load, then handed to each of the three fragments.
     */
    private ArrayList<Integer> communityIds = new ArrayList<>();

    @Override
    protected void initView() {
        presenter = new MyActivityPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadCommunities();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_activity;
    }

    private void initViews() {
        // These no-data resources are what showNoData displays when no community comes back.
        setNoDataImage(R.drawable.blank_page_authentication);
        setNoDataText(getString(R.string.no_register_house_tips));
        TextView textView = (TextView) findViewById(R.id.tv_commtoolbar_name);
        textView.setText(R.string.my_activity);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void loadCommunities() {
        presenter.fetchCommunities();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onCommunitiesLoaded(List<AppUserCommunitiesResp> data) {
        communityIds.clear();
        if (ListUtils.isNotEmpty(data)) {
            for (AppUserCommunitiesResp item : data) {
                // Only each community's id is kept; the fragments filter by these ids.
                communityIds.add(item.getId());
            }
            // Tabs are built only for a non-empty list, so an empty or null result never creates
            // fragments.
            initTabs();
            showContent();
        } else {
            showNoData();
        }
    }

    private void initTabs() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Fragments and titles are added in matching order, so positions 0, 1 and 2 pair types 1,
        // 2 and 3 with the to_attend, ongoing and complete titles.
        fragmentList.add(ActivityListFragment.newInstance(1, communityIds, true));
        fragmentList.add(ActivityListFragment.newInstance(2, communityIds, true));
        fragmentList.add(ActivityListFragment.newInstance(3, communityIds, true));

        titleList.add(getString(R.string.to_attend));
        titleList.add(getString(R.string.ongoing));
        titleList.add(getString(R.string.complete));


        ViewPager mViewPager = (ViewPager) findViewById(R.id.vp_content);
        EnhanceTabLayout etlTitle = (EnhanceTabLayout) findViewById(R.id.etl_title);
        // One tab is added to the custom tab layout for each title, keeping tab count equal to
        // page count.
        for (int i = 0; i < titleList.size(); i++) {
            etlTitle.addTab(titleList.get(i));
        }

        TabPagerAdapter myPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                MyActivity.this, fragmentList, titleList);
        mViewPager.setAdapter(myPagerAdapter);
        // Keeps the selected tab following swipes between pages.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(etlTitle.getTabLayout()));
        // A limit equal to the page count (3) keeps every fragment alive while switching tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // Links tab taps back to the pager so selection works in both directions.
        etlTitle.setupWithViewPager(mViewPager);
    }

}
