/*
 * Placeholder screen with a back button and a title taken from the launching Intent's "title"
 * extra.
 */
package com.calvovel.scommunity.business.allservice.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

/**
 * 功能实现中
 */
public class FutureImplement extends BaseActivity implements View.OnClickListener {
    private TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initTitle because it assigns titleView; in the reverse order
        // setText would be called on a null field.
        initViews();
        initTitle();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_commtoolbar_name);
    }

    /**
     * With no Intent the title stays empty; if the Intent has no "title" extra, getStringExtra
     * returns null and setText receives that null.
     */
    private void initTitle() {
        Intent intent = getIntent();
        String value = "";
        if (intent != null) {
            value = intent.getStringExtra("title");
        }
        titleView.setText(value);
    }


    /**
     * Left empty because this screen does all its setup in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_future_implement;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
