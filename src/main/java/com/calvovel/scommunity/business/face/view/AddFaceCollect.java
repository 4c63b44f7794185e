/*
 * Entry screen for face collection. onCreate reads liveId, communityId and communityName from the
 * launching Intent, then wires the back button and the quick-add button. Quick add starts
 * FaceCollect and passes those three values on unchanged, so this screen only relays them.
 */
package com.calvovel.scommunity.business.face.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

/**
 * 添加人脸
 */
public class AddFaceCollect extends BaseActivity implements View.OnClickListener {

    private int liveId;
    private int communityId;
    private String communityName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
    }

    /**
     * A missing int extra falls back to -1 and a missing name to null; if getIntent() returns
     * null, the fields keep the Java defaults 0, 0 and null instead.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            liveId = intent.getIntExtra("liveId", -1);
            communityId = intent.getIntExtra("communityId", -1);
            communityName = intent.getStringExtra("communityName");
        }

    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.tv_commtoolbar_name);
        tv.setText(R.string.face_collect);

        findViewById(R.id.tv_quick_add).setOnClickListener(this);
    }


    /**
     * Intentionally empty: this screen has no presenter. It reads its extras in readIntentExtras,
     * called from onCreate.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_facecollect;
    }

    /**
     * Back finishes the screen. Quick add forwards the stored values even when they are the -1, 0
     * or null defaults, so FaceCollect receives those defaults as they are.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.tv_quick_add) {//快捷采集
            Intent intent = new Intent(AddFaceCollect.this, FaceCollect.class);
            intent.putExtra("liveId", liveId);
            intent.putExtra("communityId", communityId);
            intent.putExtra("communityName", communityName);
            startActivityWithAnim(intent);
        }
    }
}
