/*
 * Shows the user's charge records as four swipeable tabs, each a ChargeRecordFragment built with
 * its tab index. onCreate reads two intent extras before building the views, because the jumpHome
 * flag is handed to every fragment and selectPage picks the tab shown first. The back arrow only
 * closes the screen.
 */
package com.calvovel.scommunity.business.scancharge.view;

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
import com.calvovel.scommunity.utils.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 充电记录(父)
 */
public class ChargeRecord extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the isJumpHome extra, false when absent, and passed into each fragment.
     */
    private boolean jumpHome = false;
    /**
     * Index of the tab opened first; 0, the all-records tab, when the extra is missing.
     */
    private int selectPage = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();

        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            jumpHome = intent.getBooleanExtra("isJumpHome", false);
            selectPage = intent.getIntExtra("selectPage", 0);
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.charge_record);

        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        // Fragment indexes 0 to 3 must stay in the same order as the titles added below, since the
        // adapter pairs them by position.
        fragmentList.add(ChargeRecordFragment.newInstance(0,jumpHome));
        fragmentList.add(ChargeRecordFragment.newInstance(1,jumpHome));
        fragmentList.add(ChargeRecordFragment.newInstance(2,jumpHome));
        fragmentList.add(ChargeRecordFragment.newInstance(3,jumpHome));
        titleList.add(getString(R.string.all));
        titleList.add(getString(R.string.charging));
        titleList.add(getString(R.string.arrearage));
        titleList.add(getString(R.string.finished));

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_content);

        EnhanceTabLayout enhanceTabLayout = (EnhanceTabLayout) findViewById(R.id.etl_title);
        for (int i = 0; i < titleList.size(); i++) {
            enhanceTabLayout.addTab(titleList.get(i));
        }

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList));
        // A limit equal to the page count keeps all four fragments alive while the user swipes,
        // not only the neighbours of the current page.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(enhanceTabLayout.getTabLayout()));
        enhanceTabLayout.setupWithViewPager(viewPager);
        // Runs after the adapter is set so the requested page exists.
        viewPager.setCurrentItem(selectPage);
    }

    /**
     * Left empty because this screen needs no presenter, unlike the other two screens, which
     * create theirs here.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_chargerecord;
    }
}
