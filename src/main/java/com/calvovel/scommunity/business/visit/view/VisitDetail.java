/*
 * Shows one visitor invitation passed in by intent and lets the user share it as an image.
 * onCreate reads the extras, looks up the views and fills two sets of them from the same record:
 * the on-screen fields and a parallel set of _share views, each set with its own QR bitmap.
 * Tapping share asks for storage permissions, renders mShareLayout to a file through ShareUtils,
 * caches the file in mShareImageFile and passes the decoded bitmap to WxShareUtils. Back reopens
 * VisitInvite first when the isFromOther extra is set.
 */
package com.calvovel.scommunity.business.visit.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.visit.bean.VisitorListDataResp;
import com.calvovel.scommunity.utils.AppSettingsHelper;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.DensityUtils;
import com.calvovel.scommunity.utils.QrCodeUtils;
import com.calvovel.scommunity.utils.ShareUtils;
import com.calvovel.scommunity.wxapi.WxShareUtils;

import java.io.File;

public class VisitDetail extends BaseActivity implements View.OnClickListener {

    private TextView mShareButton;
    private VisitorListDataResp visitorData;
    private ImageView mQrCodeView;
    private LinearLayout mShareLayout;
    private File mShareImageFile;
    private boolean mFromOther;
    private TextView mInviteNameView;
    private TextView mBuildingHouseView;
    private TextView mVisitorTelView;
    private TextView mVisitorNumView;
    private TextView mVisitTimeView;
    private TextView mValidUntilView;
    private TextView mDriveView;
    private TextView mCarNumView;
    private TextView mVisitReasonView;
    private ImageView mShareQrView;
    private TextView mShareInviteNameView;
    private TextView mShareBuildingView;
    private TextView mShareVisitTimeView;
    private TextView mShareValidUntilView;
    private TextView mShareVisitorNumView;
    private TextView mShareCarNumView;
    private LinearLayout mCarNumLayout;
    private LinearLayout mShareCarNumLayout;

    /**
     * Left empty; this screen finds its views in initViews, called from onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must run first so fillData has the record, and initViews must run before
        // fillData because fillData writes into every view field that initViews assigns.
        readIntent();
        initViews();
        fillData();
    }

    /**
     * With no intent or no extra, visitorData stays null and fillData leaves the views untouched;
     * mFromOther falls back to false.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            visitorData = (VisitorListDataResp) intent.getSerializableExtra("visitorListDataResp");
            mFromOther = intent.getBooleanExtra("isFromOther", false);
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.visit_detail);
        mQrCodeView = (ImageView) findViewById(R.id.iv_zxing);
        mShareButton = (TextView) findViewById(R.id.tv_share);
        mShareButton.setOnClickListener(this);
        mShareLayout = (LinearLayout) findViewById(R.id.ll_share);
        mInviteNameView = (TextView) findViewById(R.id.tv_invite_name);
        mBuildingHouseView = (TextView) findViewById(R.id.tv_building_house_id);
        mVisitorTelView = (TextView) findViewById(R.id.tv_visitor_tel);
        mVisitorNumView = (TextView) findViewById(R.id.tv_visitor_num);
        mVisitTimeView = (TextView) findViewById(R.id.tv_visit_time);
        mValidUntilView = (TextView) findViewById(R.id.tv_valid_until);
        mDriveView = (TextView) findViewById(R.id.tv_drive_or_not);
        mCarNumView = (TextView) findViewById(R.id.tv_car_num);
        mVisitReasonView = (TextView) findViewById(R.id.tv_visit_reason);
        // Multi-line reasons are left-aligned, single-line ones right-aligned
        mVisitReasonView.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    // Runs before every draw, not just once, so the gravity follows the line count
                    // whenever the reason text changes; returning true lets the frame draw.
                    @Override
                    public boolean onPreDraw() {
                        if (mVisitReasonView.getLineCount() > 1) {
                            mVisitReasonView.setGravity(Gravity.LEFT);
                        } else {
                            mVisitReasonView.setGravity(Gravity.RIGHT);
                        }
                        return true;
                    }
                });
        // The _share views get the same data as their on-screen twins in fillData; the image that
        // is shared is rendered from mShareLayout.
        mShareQrView = (ImageView) findViewById(R.id.iv_zxing_share);
        mShareInviteNameView = (TextView) findViewById(R.id.tv_invite_name_share);
        mShareBuildingView = (TextView) findViewById(R.id.tv_building_house_id_share);
        mShareVisitTimeView = (TextView) findViewById(R.id.tv_visit_time_share);
        mShareValidUntilView = (TextView) findViewById(R.id.tv_valid_until_share);
        mShareVisitorNumView = (TextView) findViewById(R.id.tv_visitor_num_share);
        mShareCarNumView = (TextView) findViewById(R.id.tv_car_num_share);
        mCarNumLayout = (LinearLayout) findViewById(R.id.ll_car_num);
        mShareCarNumLayout = (LinearLayout) findViewById(R.id.ll_car_num_share);
    }

    /**
     * Does nothing without a record. visitTime and validUntil are formatted once and reused for
     * the share views, so both sets show identical text.
     */
    private void fillData() {
        String visitTime;
        String validUntil;
        if (visitorData != null) {
            String visitorName = visitorData.getVisitorName();
            mInviteNameView.setText(visitorName);
            // Joins community and house names with no separator and skips empty ones: community
            // "X" with an empty house gives "X". The on-screen view adds a leading 到, while the
            // share view shows the bare text.
            StringBuilder builder = new StringBuilder();
            String communityName = visitorData.getCommunityName();
            if (!TextUtils.isEmpty(communityName)) {
                builder.append(communityName);
            }
            String houseName = visitorData.getHouseName();
            if (!TextUtils.isEmpty(houseName)) {
                builder.append(houseName);
            }
            mBuildingHouseView.setText("到" + builder.toString());
            mVisitorTelView.setText(visitorData.getVisitorTel());
            // Builds the count with a 人 suffix, so 3 becomes "3人"; the same builder is reused for
            // the share view.
            StringBuilder sb = new StringBuilder();
            sb.append(visitorData.getVisitorNum());
            sb.append("人");
            mVisitorNumView.setText(sb.toString());
            visitTime = DateUtils.formatDate(visitorData.getBeginTime());
            mVisitTimeView.setText(visitTime);
            validUntil = DateUtils.formatDate(visitorData.getEndTime());
            mValidUntilView.setText(validUntil);
            String carNo = visitorData.getCarNo();
            // Without a plate number, both car rows are hidden and the drive field reads 否; the 暂无
            // placeholder is still set. With a plate, both rows show it and the drive field reads
            // 是.
            if (TextUtils.isEmpty(carNo)) {
                mDriveView.setText("否");
                mCarNumView.setText("暂无");
                mShareCarNumView.setText("暂无");
                mCarNumLayout.setVisibility(View.GONE);
                mShareCarNumLayout.setVisibility(View.GONE);
            } else {
                mDriveView.setText("是");
                mCarNumView.setText(carNo);
                mShareCarNumView.setText(carNo);
                mCarNumLayout.setVisibility(View.VISIBLE);
                mShareCarNumLayout.setVisibility(View.VISIBLE);
            }
            mVisitReasonView.setText(visitorData.getRemark());
            // Both QR codes encode the same qrCode string; this one is 131dp square for the
            // screen, converted to pixels for the current density.
            mQrCodeView.setImageBitmap(QrCodeUtils.createQrCode(visitorData.getQrCode(),
                    DensityUtils.dp2px(this, 131), DensityUtils.dp2px(this, 131), "UTF-8", "H", "1",
                    Color.BLACK, Color.WHITE));
            // The shared copy is 190dp square, so the rendered image carries a larger code.
            Bitmap qrBitmap = QrCodeUtils.createQrCode(visitorData.getQrCode(),
                    DensityUtils.dp2px(this, 190), DensityUtils.dp2px(this, 190), "UTF-8", "H",
                    "1", Color.BLACK, Color.WHITE);
            mShareQrView.setImageBitmap(qrBitmap);
            mShareInviteNameView.setText(visitorName);
            mShareBuildingView.setText(builder.toString());
            mShareVisitTimeView.setText(visitTime);
            mShareValidUntilView.setText(validUntil);
            mShareVisitorNumView.setText(sb.toString());
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_visitdetail;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // When opened with isFromOther set, back starts a fresh VisitInvite before finishing;
            // otherwise it only finishes.
            if (mFromOther) {
                startActivity(new Intent(VisitDetail.this, VisitInvite.class));
            }
            finish();
        } else if (id == R.id.tv_share) {
            shareQrCode();
        }
    }

    private void shareQrCode() {
        // mShareImageFile is set only after a successful save, so the first tap goes through the
        // permission request and rendering. Later taps re-decode the saved file and skip both,
        // which means the shared image keeps the content from the first save.
        if (mShareImageFile == null) {
            new RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        onStoragePermissionResult(granted);
                    });
        } else {
            WxShareUtils.shareImage(true, BitmapFactory.decodeFile(mShareImageFile.getAbsolutePath()));
        }
    }

    /**
     * Declared throws Exception so it can be called from the RxJava Consumer lambda, whose accept
     * may throw.
     */
    private void onStoragePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // saveViewAsImage renders mShareLayout and reports the file through onImageSaved. A
            // null file shares nothing and leaves the cache empty, so the next tap starts over.
            ShareUtils.saveViewAsImage(mShareLayout, new ShareUtils.ShareCallback() {
                @Override
                public void onImageSaved(File file) {
                    mShareImageFile = file;
                    if (mShareImageFile != null) {
                        WxShareUtils.shareImage(true, BitmapFactory.decodeFile(mShareImageFile.getAbsolutePath()));
                    }
                }
            });
        } else {
            // Permission denied: a confirm dialog offers to open this app's settings page.
            new ConfirmDialog.Builder()
                    .setTitle("温馨提示")
                    .setMessage("您的读写功能好像没有打开，去“设置→示例应用”设置一下吧！")
                    .setLeftText(getString(R.string.cancel))
                    .setRightText("去设置")
                    .build()
                    .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                        @Override
                        public void onButtonClick(Boolean button) {
                            // true means the right-hand 去设置 button; any other button does nothing
                            // here.
                            if (button) {
                                new AppSettingsHelper(VisitDetail.this).openSettings();
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), "mVDStoragePermissionDialog");
        }
    }
}
