/*
 * Shows a static about screen: a toolbar title, a fixed version label and a back button that
 * closes the activity.
 */
package com.calvovel.scommunity.business.my.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

public class AboutUs extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void onRefresh() {

    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tv_commtoolbar_name);
        titleView.setText(R.string.about_us);
        TextView versionName = (TextView) findViewById(R.id.tv_versionname);

        // The version label is a fixed literal, not read from the installed package.
        versionName.setText("V1.3");

        findViewById(R.id.iv_logo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has a case here; taps on any other view that shares this listener,
        // such as the logo, do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
