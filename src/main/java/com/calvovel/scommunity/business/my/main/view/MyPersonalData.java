/*
 * Every resume re-reads the local record and redraws the avatar, nickname and phone number. Other
 * taps open the nickname or password screen, or log out after a confirmation. The avatar path runs
 * through a permission request, a camera or gallery intent, and a crop intent whose output
 * location is kept in cropUri, then presenter.uploadAvatar. The presenter answers through
 * showAvatarUrl, which sends a profile update, and showUploadState, which writes the new URL to
 * the local record. headImageUrl carries state between those two callbacks, so the second relies
 * on the first having run.
 */
package com.calvovel.scommunity.business.my.main.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.sclib.dialog.preset.SelectDialog;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.sclib.dialog.base.OnItemClickListener;
import com.calvovel.scommunity.MyApplication;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.face.view.BitmapFileUtils;
import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.business.my.main.contract.UploadPhotoContract;
import com.calvovel.scommunity.business.my.main.presenter.UserInfoPresenter;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.AppSettingsHelper;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows the stored profile of the current user, keyed by AppSettings.getUserId(). It also
 * drives the avatar change: camera or gallery, then crop, upload, profile update, and finally the
 * local record.
 */
public class MyPersonalData extends BaseActivity<UserInfoPresenter> implements
        View.OnClickListener, UploadPhotoContract.UploadPhotoView {

    /**
     * These request codes tell onActivityResult which of the three launched activities is
     * returning.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_PICK = 2;
    private static final int REQUEST_IMAGE_CROP = 3;
    /**
     * File names are timestamped to the second, so two images made within the same second get the
     * same name.
     */
    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    private ImageView headImageView;
    private TextView nicknameView;
    private String nickname;
    /**
     * Set in showAvatarUrl and read in showUploadState.
     */
    private String headImageUrl;
    private TextView phoneNumView;
    /**
     * Taken from the stored record. It stays null if no record is found, and is passed on to
     * ModifyPwd.
     */
    private Integer userId;

    @Override
    protected void initView() {
        presenter = new UserInfoPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_personaldata;
    }

    @Override
    protected void onRefresh() {

    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_commtoolbar_name);
        textView.setText(R.string.personal_data);
        findViewById(R.id.iv_back).setOnClickListener(this);

        headImageView = (ImageView) findViewById(R.id.iv_head_photo);
        headImageView.setOnClickListener(this);
        // This is the same view as tv_set_nickname below: it shows the nickname and is also the
        // tap target that opens the editor.
        nicknameView = (TextView) findViewById(R.id.tv_set_nickname);

        phoneNumView = (TextView) findViewById(R.id.tv_phone_num);

        findViewById(R.id.tv_set_nickname).setOnClickListener(this);
        findViewById(R.id.ll_modify_pwd).setOnClickListener(this);
        findViewById(R.id.ll_logout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes changes saved in NickName visible on return.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // Returns null when nothing is stored for the current id, for example after logout clears
        // all records.
        MyPeronalDataDB db = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
        if (db != null) {
            String headImage = db.getHeadImage();
            // The same drawable serves as placeholder and fallback for the avatar.
            ImageLoaderUtil.getInstance().loadCircleImage(headImage, R.drawable.me_personal_head,
                    R.drawable.me_personal_head, headImageView);
            nickname = db.getNickname();
            // An empty nickname shows a blue prompt; a set nickname is shown in gray.
            if (TextUtils.isEmpty(nickname)) {
                nicknameView.setText(R.string.click_set_nickname);
                nicknameView.setTextColor(ContextCompat.getColor(this, R.color.blue));
            } else {
                nicknameView.setText(nickname);
                nicknameView.setTextColor(ContextCompat.getColor(this, R.color.gray_select));
            }
            phoneNumView.setText(db.getPhoneNum());
            userId = db.getId();
        } else {
            headImageView.setImageResource(R.drawable.me_personal_head);
            nicknameView.setText(R.string.click_set_nickname);
            nicknameView.setTextColor(ContextCompat.getColor(this, R.color.blue));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head_photo:
                // The listener below switches on these same label strings, so any change to an
                // item's text must also change its case.
                ArrayList<String> items = new ArrayList<>();
                items.add("拍照");
                items.add("从手机相册选择");
                final SelectDialog dialog = new SelectDialog.Builder()
                        .setGravity(Gravity.BOTTOM)
                        .setItems(items)
                        .setCancelText("取消").build();

                dialog.setItemListener(new OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(String data) {
                        switch (data) {
                            case "拍照":
                                requestCameraPermission();
                                break;
                            case "从手机相册选择":
                                requestStoragePermission();
                                break;
                        }
                    }
                }).show(getSupportFragmentManager(), "photoSelectDialog");
                break;
            case R.id.tv_set_nickname: // 设置昵称
                Intent intent = new Intent(MyPersonalData.this, NickName.class);
                // Passes the current nickname so the editor can prefill it.
                intent.putExtra("nickName", nickname);
                startActivityWithAnim(intent);
                break;
            case R.id.ll_modify_pwd:
                intent = new Intent(MyPersonalData.this, ModifyPwd.class);
                // The phone number is read from the view text, i.e. whatever refreshUserInfo last
                // displayed.
                intent.putExtra("phoneNumber", phoneNumView.getText().toString());
                intent.putExtra("userId", userId);
                startActivityWithAnim(intent);
                break;
            case R.id.ll_logout:
                ConfirmDialog logoutDialog = new ConfirmDialog.Builder()
                        .setMessage("确认退出吗？")
                        .setLeftText(getString(R.string.cancel))
                        .setRightText(getString(R.string.sure))
                        .build();
                logoutDialog.setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                    @Override
                    public void onButtonClick(Boolean data) {
                        // Only a true result logs out: it clears every stored profile record,
                        // resets the user id to 0 and closes the screen.
                        if (data) {
                            PersonalDataRepository.clearAll();
                            AppSettings.setUserId(0);
                            finish();
                        }
                    }
                }).show(getSupportFragmentManager(), "exitConfirmDialog");
                break;
        }
    }

    /**
     * RxPermissions emits a single true only when both permissions are granted. Otherwise a dialog
     * offers to open the app settings.
     */
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        captureImage();
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog.Builder()
                                .setTitle("温馨提示")
                                .setMessage("您的相机功能好像没有打开，去“设置→小德社区”设置一下吧！")
                                .setLeftText(getString(R.string.cancel))
                                .setRightText("去设置")
                                .build();

                        dialog.setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                            @Override
                            public void onButtonClick(Boolean data) {
                                if (data) {
                                    new AppSettingsHelper(MyPersonalData.this).openSettings();
                                }
                            }
                        }).show(getSupportFragmentManager(), "mPDCameraPermissionDialog");
                    }
                });
    }

    /**
     * Same flow as the camera request, but for read and write storage before opening the gallery.
     */
    private void requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        pickImageFromGallery();
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog.Builder()
                                .setTitle("温馨提示")
                                .setMessage("您的读写功能好像没有打开，去“设置→小德社区”设置一下吧！")
                                .setLeftText(getString(R.string.cancel))
                                .setRightText("去设置")
                                .build();

                        dialog.setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                            @Override
                            public void onButtonClick(Boolean data) {
                                if (data) {
                                    new AppSettingsHelper(MyPersonalData.this).openSettings();
                                }
                            }
                        }).show(getSupportFragmentManager(), "mPDStoragePermissionDialog");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancel, is ignored, and the URI fields keep their values
        // from the last attempt.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE:
                    // The camera wrote to cameraUri, so the result intent is not read. Passing
                    // true makes the crop overwrite photoFile.
                    cropImage(cameraUri, true);
                    break;
                case REQUEST_IMAGE_PICK:
                    if (data == null) {
                        return;
                    }
                    // The gallery returns the picked image's URI in the result intent.
                    cropImage(data.getData(), false);
                    break;
                case REQUEST_IMAGE_CROP:
                    // cropUri is set in cropImage before the crop starts; if it is null, no crop
                    // was launched from this instance.
                    if (cropUri == null) {
                        return;
                    }
                    File avatarFile;
                    try {
                        // cropUri always comes from Uri.fromFile, so it is a file URI that maps
                        // back to a local path. If parsing fails, avatarFile stays null and
                        // nothing is uploaded.
                        avatarFile = new File(new URI(cropUri.toString()));
                    } catch (URISyntaxException e) {
                        avatarFile = null;
                        e.printStackTrace();
                    }
                    if (avatarFile != null) {
                        presenter.uploadAvatar(avatarFile);
                    }
                    break;
            }
        }
    }

    private Uri cameraUri;
    private Uri cropUri;
    private File photoFile;

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }

    private void captureImage() {
        // The timestamp names the new photo file under PHOTO_DIR.
        String timeStamp = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
        String imageName = "photo_" + timeStamp;
        File outDir = new File(BitmapFileUtils.PHOTO_DIR);
        // Creates the photo directory if it is missing; the result of mkdirs is not checked.
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        photoFile = new File(outDir, imageName + ".jpeg");
        // The camera app writes its full-size image to this URI, which is passed as EXTRA_OUTPUT.
        cameraUri = getFileUri(this, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    private void cropImage(Uri imageUri, boolean mustSaveCrop) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        // These extras ask for a square 200×200 JPEG written to EXTRA_OUTPUT rather than returned
        // as data.
        intent.putExtra("crop", "true");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高像素
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        // For a camera photo, the crop writes back over photoFile. For a gallery pick, it writes a
        // new timestamped file in PHOTO_DIR, leaving the picked original untouched.
        if (mustSaveCrop) {
            // A plain file URI is used here instead of cameraUri so that onActivityResult can turn
            // it back into a File.
            cropUri = Uri.fromFile(photoFile);
        } else {
            String timeStamp = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
            String imageName = "photo_" + timeStamp;
            File croppedImageFile = new File(BitmapFileUtils.PHOTO_DIR, imageName + ".jpeg");
            if (!croppedImageFile.getParentFile().exists()) {
                croppedImageFile.getParentFile().mkdirs();
            }
            cropUri = Uri.fromFile(croppedImageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        Toast.makeText(this, "剪裁图片", Toast.LENGTH_SHORT).show();
        // 通知媒体库扫描原图
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // The scan targets the source image URI, which may be a content URI from the gallery or
        // FileProvider.
        scanIntent.setData(imageUri);
        sendBroadcast(scanIntent);

        // The crop's result comes back as REQUEST_IMAGE_CROP and leads to the upload.
        startActivityForResult(intent, REQUEST_IMAGE_CROP);
    }

    /**
     * Throws NullPointerException for a null context or file. On API 24 and above it builds a
     * FileProvider content URI under the authority "<package>.provider", which must match a
     * provider declared for a path that covers the file; older versions get a plain file URI.
     */
    private static Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(
                    context.getApplicationContext(),
                    MyApplication.getInstance().getPackageName() + ".provider",
                    file
            );
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @Override
    public void showAvatarUrl(String avatarUrl) {
        // Kept so that showUploadState can store and display the same URL once the update
        // succeeds.
        this.headImageUrl = avatarUrl;
        MyPeronalDataDB dataDB = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
        // No record after a logout during the upload: there is no profile left to update.
        if (dataDB == null) {
            return;
        }
        ModifyUserInfoReqDTO param = new ModifyUserInfoReqDTO();
        param.setHeadImage(avatarUrl);
        // The id comes from AppSettings, and the stored nickname is sent along with the new
        // avatar.
        param.setId(AppSettings.getUserId());
        param.setNickname(dataDB.getNickname());
        presenter.modifyInfo(param);
    }

    @Override
    public void showUploadState(boolean success) {
        // On failure nothing is shown or stored here.
        if (success) { // 成功
            ToastUtils.show("头像保存成功");
            MyPeronalDataDB dataDB = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
            if (dataDB != null) {
                // The local record changes only after the update reports success.
                dataDB.setHeadImage(this.headImageUrl);
                PersonalDataRepository.save(dataDB);
            }
            // The view is reloaded from the URL even when no local record exists.
            ImageLoaderUtil.getInstance().loadCircleImage(headImageUrl, R.drawable.me_personal_head, R.drawable.me_personal_head, headImageView);
        }
    }
}
