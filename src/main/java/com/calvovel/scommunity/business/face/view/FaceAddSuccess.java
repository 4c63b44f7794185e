/*
 * Confirmation screen shown after a face photo is collected. It shows either a remote image by URL
 * or a local file, shows the current community name if one was given, and offers a re-add action.
 * Intent extras are read before the views are built, because initViews branches on them. Re-add
 * opens FaceCollect with the same ids and name, then leaves this screen.
 */
package com.calvovel.scommunity.business.face.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

public class FaceAddSuccess extends BaseActivity implements View.OnClickListener {

    private String imagePath;       //照片本地路径
    /**
     * Chooses the image source: true loads faceUrl through ImageLoaderUtil, and false parses
     * imagePath as a URI.
     */
    private boolean fromOtherActivity = false;  //是否来自于其它的activity
    private String faceUrl;
    private TextView communityNameView;     //当前小区文本
    /**
     * Passed through unchanged to FaceCollect; it is -1 when the extra is absent, as is
     * communityId.
     */
    private int liveId;
    private int communityId;    //小区id
    private String communityName;   //小区名称

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which reads fromOtherActivity, faceUrl, imagePath and
        // communityName.
        readIntentExtras();
        initViews();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_faceaddsuccess;
    }

    @Override
    protected void initView() {

    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("IMG_PATH");
            faceUrl = intent.getStringExtra("faceUrl");
            fromOtherActivity = intent.getBooleanExtra("fromOtherActivity", false);
            liveId = intent.getIntExtra("liveId", -1);
            communityId = intent.getIntExtra("communityId", -1);
            communityName = intent.getStringExtra("communityName");
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.face_collect);
        TextView reAddButton = (TextView) findViewById(R.id.tv_operate);
        reAddButton.setText(R.string.re_add);
        reAddButton.setTextColor(ContextCompat.getColor(this, R.color.blue));
        reAddButton.setOnClickListener(this);

        ImageView photoView = (ImageView) findViewById(R.id.iv_photo);
        // Only one of the two sources is used; the extra that is not chosen is ignored even when
        // present.
        if (fromOtherActivity) {
            ImageLoaderUtil.getInstance().loadImage(faceUrl, photoView);
        } else {
            photoView.setImageURI(Uri.parse(imagePath));
        }

        communityNameView = (TextView) findViewById(R.id.tv_community_name);
        // A missing or empty name hides the label; INVISIBLE still keeps its space in the layout.
        if(TextUtils.isEmpty(communityName)){
            communityNameView.setVisibility(View.INVISIBLE);
        }else {
            communityNameView.setText("当前小区：" + communityName);
            communityNameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operate:
                //重新采集
                Intent intent = new Intent(this,FaceCollect.class);
                intent.putExtra("liveId", liveId);
                intent.putExtra("communityId",communityId);
                intent.putExtra("communityName",communityName);
                startActivityAndFinish(intent);
                break;
            default:
                break;
        }
    }
}
