/*
 * Opens the face-capture step for one house. It reads liveId, communityId and communityName from
 * the launching intent and shows the community name. It offers a help page, and its next button
 * asks for camera and storage permissions. When they are granted, ImagePicker takes a photo. A
 * result with request code 0 is then sent on to ShowPicActivity with the image path, its size and
 * the same three ids, and this screen closes.
 */
package com.calvovel.scommunity.business.face.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.h5.StaticH5;
import com.calvovel.scommunity.utils.AppSettingsHelper;

public class FaceCollect extends BaseActivity implements View.OnClickListener{
    private TextView communityNameView,nextButton;
    private String communityName;
    /**
     * Stays -1 when the launching intent has no such extra.
     */
    private int liveId;
    private int communityId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initViews, which reads communityName.
        loadIntentExtras();
        initViews();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            liveId = intent.getIntExtra("liveId",-1);
            communityId = intent.getIntExtra("communityId",-1);
            communityName = intent.getStringExtra("communityName");
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView titleNameView = findViewById(R.id.tv_commtoolbar_name);
        titleNameView.setText(R.string.face_collect);

        TextView collectHelpTextView = findViewById(R.id.tv_operate);
        Drawable collectImg = ContextCompat.getDrawable(this,
                R.drawable.nav_charging_help);
        collectHelpTextView.setCompoundDrawablesWithIntrinsicBounds(collectImg, null, null, null);
        collectHelpTextView.setOnClickListener(this);
        
        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);

        communityNameView = findViewById(R.id.tv_community_name);
        if (TextUtils.isEmpty(communityName)) {
            // INVISIBLE, not GONE, so the line keeps its space in the layout.
            communityNameView.setVisibility(View.INVISIBLE);
        } else {
            communityNameView.setText("当前采集小区："+communityName);
            communityNameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty; this screen creates no presenter, and its views are set up in initViews.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The help page opens in the in-app web screen, using the title and URL passed as
            // extras.
            case R.id.tv_operate://帮助中心
                Intent intent = new Intent(this, StaticH5.class);
                intent.putExtra("title", getString(R.string.help_center));
                intent.putExtra("url", "https://h5.app.example/help-center/index.html");
                startActivityWithAnim(intent);
                break;
            case R.id.tv_next:
                requestCameraPermission();
                break;
        }
    }

    private void requestCameraPermission() {
        // RxPermissions asks for all three permissions at once and emits a single Boolean that is
        // true only if every one was granted.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::handlePermissionResult);
    }

    private void handlePermissionResult(Boolean granted) throws Exception {
        if (granted){
            // The photo comes back through onActivityResult.
            ImagePicker.getInstance().takePhoto(this);
        }else {
            final ConfirmDialog confirmDialog = new ConfirmDialog.Builder()
                    .setTitle("温馨提示")
                    .setMessage("您的相机功能好像没有打开，去“设置→小德社区”设置一下吧！")
                    .setLeftText(getString(R.string.cancel))
                    .setRightText("去设置")
                    .build();
            // True opens the app's system settings page; false does nothing here.
            confirmDialog.setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                @Override
                public void onButtonClick(Boolean button) {
                    if (button) {
                        AppSettingsHelper appSettingsHelper = new AppSettingsHelper(FaceCollect.this);
                        appSettingsHelper.openSettings();
                    }
                }
            });
            confirmDialog.show(getSupportFragmentManager(), "faceCollectPermissionDialog");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is dropped here, so data is read only for a result of OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //相机返回
        if (requestCode == 0){
            String imgPath = data.getStringExtra("IMG_PATH");
            int width = data.getIntExtra("PIC_WIDTH", 0);
            // Width and height are 0 when the extras are missing, and ShowPicActivity uses them as
            // the view size.
            int height = data.getIntExtra("PIC_HEIGHT", 0);
            Intent intent = new Intent(this, ShowPicActivity.class);
            intent.putExtra("PIC_WIDTH", width);
            intent.putExtra("PIC_HEIGHT", height);
            intent.putExtra("IMG_PATH", imgPath);
            // The ids are passed on so the preview can build the upload request itself.
            intent.putExtra("liveId",liveId);
            intent.putExtra("communityId",communityId);
            intent.putExtra("communityName",communityName);
            startActivityAndFinish(intent);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_facecollect;
    }
}
