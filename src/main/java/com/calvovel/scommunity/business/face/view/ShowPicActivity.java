/*
 * Shows the photo just taken and uploads it when the user taps use. Uploading takes two steps
 * through FaceUploadPresenter. First the file goes up, and the presenter returns its URL through
 * showPhotoUrl. Then that URL, with liveId and communityId, is sent as an UploadFaceReq, and
 * showFaceResult reports the outcome. On success, FaceAddSuccess opens and this screen closes.
 */
package com.calvovel.scommunity.business.face.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.face.bean.UploadFaceReq;
import com.calvovel.scommunity.business.face.contract.UploadFaceContract;
import com.calvovel.scommunity.business.face.presenter.FaceUploadPresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;

public class ShowPicActivity extends BaseActivity<FaceUploadPresenter> implements View.OnClickListener,
        UploadFaceContract.UploadFaceView{

    /**
     * Both are the photo size from the intent, and both are 0 when the extras are missing.
     */
    private int picWidth,picHeight;
    private String imagePath;
    private ImageView image;
    private int liveId;
    private int communityId;
    private String communityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        TextView usePhotoTextView = findViewById(R.id.tv_operate);
        usePhotoTextView.setOnClickListener(this);
        usePhotoTextView.setText(R.string.use);
        usePhotoTextView.setTextColor(ContextCompat.getColor(this,
                R.color.blue));

        picWidth = getIntent().getIntExtra("PIC_WIDTH", 0);
        picHeight = getIntent().getIntExtra("PIC_HEIGHT", 0);
        image = findViewById(R.id.img);
        imagePath = getIntent().getStringExtra("IMG_PATH");
        image.setImageURI(Uri.parse(imagePath));
        // The view is sized to exactly these numbers, so with 0 and 0 the image takes no space.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                picWidth, picHeight);
        image.setLayoutParams(lp);
    }

    @Override
    protected void initView() {
        presenter = new FaceUploadPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operate://使用照片
                // A missing path means there is nothing to upload, and the tap is ignored.
                if (!TextUtils.isEmpty(imagePath)) {
                    ToastUtils.show("正在上传中~");
                    File file = new File(imagePath);
                    // The result arrives later, through showPhotoUrl.
                    presenter.uploadPhoto(file);
                }
                break;
        }
    }

    @Override
    public void showPhotoUrl(String faceUrl) {
        UploadFaceReq req = new UploadFaceReq();
        req.setFaceUrl(faceUrl);
        req.setLiveId(liveId);
        req.setCommunityId(communityId);
        presenter.uploadFace(req);
    }

    @Override
    public void showFaceResult(boolean success) {
        // False does nothing here, so the user stays on the preview and can tap use again.
        if (success){
            Intent intent = new Intent(this,FaceAddSuccess.class);
            intent.putExtra("IMG_PATH",imagePath);
            intent.putExtra("communityName", communityName);
            intent.putExtra("liveId",liveId);
            intent.putExtra("communityId",communityId);
            startActivityAndFinish(intent);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_show_pic;
    }
}
