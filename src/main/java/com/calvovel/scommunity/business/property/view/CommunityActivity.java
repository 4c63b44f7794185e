/*
 * Shows community activities in four tabs. On create it asks the presenter for the user's
 * communities. When they arrive it collects their ids and builds a ViewPager of
 * ActivityListFragment pages with indexes 0 to 3, each given the same id list. If no communities
 * come back it shows a no-data state, whose image and text are set in initViews. The toolbar's
 * right-hand text opens MyActivity and the back icon closes the screen.
 */
package com.calvovel.scommunity.business.property.view;

import android.content.Intent;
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
import com.calvovel.scommunity.business.property.contract.communitycontract.CommunityView;
import com.calvovel.scommunity.business.property.presenter.CommunityPresenter;
import com.calvovel.scommunity.utils.EnhanceTabLayout;
import com.calvovel.scommunity.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityActivity extends BaseActivity<CommunityPresenter> implements View.OnClickListener, CommunityView {
    /**
     * Filled in showCommunities and handed to every tab fragment; it is cleared first so repeated
     * callbacks do not pile up ids.
     */
    private ArrayList<Integer> communityIds = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_community_activity;
    }

    @Override
    protected void initView() {
        presenter = new CommunityPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar and the no-data image and text are set before the community request is sent.
        initViews();
        loadCommunities();
    }

    private void initViews() {
        setNoDataImage(R.drawable.blank_page_authentication);
        setNoDataText(getString(R.string.no_register_house_tips));

        TextView topTexttView = findViewById(R.id.tv_commtoolbar_name);
        topTexttView.setText(R.string.community_activity);
        TextView rightTextView = findViewById(R.id.tv_operate);
        rightTextView.setText(R.string.my_activity);
        rightTextView.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void loadCommunities() {
        presenter.getCommunities();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_operate:
                startActivityWithAnim(new Intent(this, MyActivity.class));
                break;
        }
    }

    @Override
    public void showCommunities(List<AppUserCommunitiesResp> data) {
        communityIds.clear();
        // If ListUtils.isNotEmpty fails, the no-data state is shown and no tabs are built.
        if (ListUtils.isNotEmpty(data)) {
            for (AppUserCommunitiesResp communitiesResp : data) {
                communityIds.add(communitiesResp.getId());
            }
            initViewPager();
            showContent();
        } else {
            showNoData();
        }
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Index i pairs with the i-th title added below; all four pages share one communityIds
        // list and pass false.
        fragments.add(ActivityListFragment.newInstance(0, communityIds, false));
        fragments.add(ActivityListFragment.newInstance(1, communityIds, false));
        fragments.add(ActivityListFragment.newInstance(2, communityIds, false));
        fragments.add(ActivityListFragment.newInstance(3, communityIds, false));

        titles.add(getString(R.string.all));
        titles.add(getString(R.string.no_start));
        titles.add(getString(R.string.ongoing));
        titles.add(getString(R.string.complete));

        ViewPager viewPager = findViewById(R.id.vp_content);
        EnhanceTabLayout enhanceTabLayout = findViewById(R.id.etl_title);
        // Tabs are added by title before setupWithViewPager links the tab layout to the pager.
        for (int i = 0; i < titles.size(); i++) {
            enhanceTabLayout.addTab(titles.get(i));
        }
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this, fragments, titles));
        // The offscreen limit equals the page count, 4, so every tab's fragment is kept once
        // created and is not rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Swiping the pager moves the selection in the inner TabLayout to match.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(enhanceTabLayout.getTabLayout()));
        enhanceTabLayout.setupWithViewPager(viewPager);
    }

}
