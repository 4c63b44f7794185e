/*
 * Feedback screen where the user types a suggestion, attaches up to three photos and picks a
 * community, then submits. On creation it loads the user's communities: an empty or failed result
 * shows the no-data page, a single community is selected automatically, and several fill a picker.
 * Submitting checks the text and the community, then uploads each selected image through the
 * presenter. Each onUploadResult updates the counters, and when successful uploads equal the
 * number of selected images the feedback is posted with the collected URLs. A successful post
 * closes the screen. selectedImages is shared by reference with the grid adapter, so each change
 * to it is followed by a notify call.
 */
package com.calvovel.scommunity.business.advice.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.advice.bean.AddAdviceReq;
import com.calvovel.scommunity.business.advice.contract.AdviceContract;
import com.calvovel.scommunity.business.advice.presenter.AdvicePresenter;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.AppSettingsHelper;
import com.calvovel.scommunity.utils.DensityUtils;
import com.calvovel.scommunity.utils.GridSpacingItemDecoration;
import com.calvovel.scommunity.utils.KeyboardUtils;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区反馈
 */

public class Advice extends BaseActivity<AdvicePresenter> implements View.OnClickListener,AdviceContract.View {

    private EditText adviceEditText;//建议
    private TextView recordNumView;//字数限制
    /**
     * Trimmed text captured when submit is tapped; submitAdvice reads it later, after uploads
     * finish, so edits made in the meantime are not sent.
     */
    private String content;//反馈内容

    private AdviceAdapter adapter;
    /**
     * Same list object the adapter displays; it is only cleared, filled and trimmed in place,
     * never reassigned, which keeps the adapter pointing at it.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();//选择的图片
    /**
     * Filled in the order upload results arrive, which need not match the order of selectedImages.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();//已上传的图片链接

    /**
     * Counts only successful uploads; it is compared with selectedImages.size() to decide when to
     * post.
     */
    private int uploadCount = 0;//已经上传图片的计数器
    /**
     * Uploads of the current attempt still waiting for their result. A submit tap while any is
     * pending is ignored, so two attempts never mix their counts and URLs.
     */
    private int pendingUploads = 0;

    private List<AppUserCommunitiesResp> communities = new ArrayList<>();//小区列表

    /**
     * Parallel to communities by index and fed to the picker, so a picker index reads the matching
     * entry in communities.
     */
    private List<String> communityNames = new ArrayList<>();

    private OptionsPickerView communityPicker;//小区选择器
    private TextView communityNameView;
    /**
     * -1 means no community chosen yet; submit is refused until the picker or the single-community
     * case sets a real id.
     */
    private int communityId = -1;
    private ImageView chooseIcon;
    private TextView submitView;

    @Override
    protected void initView() {
        presenter = new AdvicePresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_advice;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initPicker runs before loadCommunities because onCommunitiesLoaded calls setPicker on
        // communityPicker.
        initPicker();
        loadCommunities();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        TextView toolbarTitle = (TextView) findViewById(R.id.tv_commtoolbar_name);
        toolbarTitle.setText(R.string.advice);

        // No-data page shown when the user has no community; its text asks the user to register
        // their home with the property management office.
        setNoDataImage(R.drawable.blank_page_authentication);
        setNoDataText("请前往物业管理处登记您的房屋~");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        // Three columns match the adapter's default cap of 3 and the selector limit of 3, so every
        // tile fits in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        int spacing = DensityUtils.dp2px(this, 9.0F);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing));
        adapter = new AdviceAdapter(this, selectedImages) {
            @Override
            public void onBindItem(final ViewHolder holder, final int position) {

                // 1：添加按钮
                if (getItemViewType(position) == 1) {
                    holder.setOnClickListener(R.id.ll_item_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermission();
                        }
                    });
                }

                // 2：已选图片
                if (getItemViewType(position) == 2) {
                    // position indexes selectedImages directly because photo tiles come before the
                    // add tile.
                    holder.setImageUri(R.id.iv_photo, Uri.fromFile(new File(selectedImages.get(position))));
                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removing shrinks the list shared with the adapter;
                            // notifyDataSetChanged rebinds every tile so the add tile can come
                            // back.
                            selectedImages.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }

            }
        };

        recyclerView.setAdapter(adapter);

        submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);

        adviceEditText = (EditText) findViewById(R.id.et_advice);
        recordNumView = (TextView) findViewById(R.id.tv_record_num);
        // Initial counter text; the watcher below rewrites it on each change as the current length
        // over 500.
        recordNumView.setText("0/500");

        adviceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the untrimmed length, including spaces that the submit check later trims
                // away.
                recordNumView.setText(charSequence.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.ll_village).setOnClickListener(this);
        communityNameView = (TextView) findViewById(R.id.tv_community_name);
        chooseIcon = (ImageView) findViewById(R.id.iv_choose);

    }

    private void loadCommunities() {

        AppUserCommunitiesReq request = new AppUserCommunitiesReq();
        request.setUserId(AppSettings.getUserId());

        presenter.loadCommunities(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_submit:
                // Trimmed, so input made only of whitespace counts as empty.
                content = adviceEditText.getText().toString().trim();

                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入您的建议");
                    return;
                }

                if (-1 == communityId) {
                    ToastUtils.show("请选择小区");
                    return;
                }

                if (pendingUploads > 0) {
                    return;
                }

                // Reset for each attempt so counts and URLs from an earlier attempt are not
                // reused.
                uploadCount = 0;
                uploadedUrls.clear();

                if (selectedImages != null && selectedImages.size() > 0) {
                    // Uploads are issued one after another without waiting; submission waits for
                    // onUploadResult. Example: 2 images set pendingUploads to 2 and start two
                    // uploads.
                    pendingUploads = selectedImages.size();
                    for (String imgPath : selectedImages) {
                        File img = new File(imgPath);
                        presenter.uploadPhoto(img);
                    }
                } else {
                    // Without images the feedback is posted at once with an empty URL list.
                    submitAdvice();
                }

                break;

            case R.id.ll_village:

                if (null == communities) {
                    return;
                }

                // With one community it was already selected automatically, so the picker is not
                // offered.
                if (1 == communities.size()) {
                    return;
                }

                communityPicker.show();

                //收起键盘
                KeyboardUtils.hideSoftInput(Advice.this, v);

                break;
        }
    }

    private void initPicker() {

        communityPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes communityNames, which mirrors communities, so the same index
                // gives the community's id.
                String communityName = communities.get(options1).getCommunityName();
                communityNameView.setText(communityName);
                communityNameView.setTextColor(ContextCompat.getColor(Advice.this,R.color.black00));
                communityId = communities.get(options1).getId();
            }
        })
                .setLayoutRes(R.layout.pickerview_village, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);

                        TextView sure = (TextView) v.findViewById(R.id.tv_sure);
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current wheel selection to the listener
                                // above, then the picker closes.
                                communityPicker.returnData();
                                communityPicker.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                communityPicker.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setCancelColor(ContextCompat.getColor(this, R.color.gray00))
                .build();

    }

    /**
     * 请求权限
     */

    private void requestPermission() {
        RxPermissions permissions = new RxPermissions(this);

        // RxPermissions emits one combined boolean for all three permissions, true only when every
        // one is granted.
        permissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(granted));
    }

    /**
     * 权限回调
     *
     * @param granted 是否允许
     * @throws Exception 异常
     */

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            me.nereo.multi_image_selector.MultiImageSelector selector = me.nereo.multi_image_selector.MultiImageSelector.create(Advice.this);
            selector.showCamera(true);
            // The limit of 3 matches the adapter's cap; origin hands over the current selection so
            // the picker starts from it.
            selector.count(3);
            selector.multi();
            selector.origin(selectedImages);
            // Request code 1 is the one onActivityResult checks for.
            selector.start(Advice.this, 1);
        } else {
            // On denial a dialog appears whose right button opens the app's settings page.
            new ConfirmDialog.Builder()
                    .setTitle("温馨提示")
                    .setMessage("您的相机功能好像没有打开，去“设置→小德社区”设置一下吧！")
                    .setLeftText(getString(R.string.cancel))
                    .setRightText("去设置")
                    .build()
                    .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                        @Override
                        public void onButtonClick(Boolean aBoolean) {
                            if (aBoolean) {
                                //去设置
                                new AppSettingsHelper(Advice.this).openSettings();
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), "advicePermissionDialog");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only confirmed results for request code 1 are used; a cancelled selection keeps the
        // previous images.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The returned list is the full new selection, so it replaces the old one rather than
            // being appended to it.
            selectedImages.clear();
            selectedImages.addAll(data.getStringArrayListExtra("select_result"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUploadResult(String url, boolean success) {

        // Each upload result, success or not, lowers the pending count; at zero, submit taps are
        // accepted again.
        pendingUploads--;
        // Example: with 3 images and results true, true, true, uploadCount reaches 3, equals the
        // size and submitAdvice runs; a false result keeps uploadCount below 3, so nothing is
        // posted for that attempt.
        if (success) {
            uploadCount++;
            uploadedUrls.add(url);
        }

        //全部上传成功
        if (uploadCount == selectedImages.size()) {
            //上传到服务器
            submitAdvice();
        }

    }

    /**
     * Sends the text captured at tap time, the collected URLs and the chosen community id along
     * with the current user id.
     */
    private void submitAdvice() {
        AddAdviceReq request = new AddAdviceReq();
        request.setUserId(AppSettings.getUserId());
        request.setContent(content);
        request.setImageUrls(uploadedUrls);
        request.setCommunityId(communityId);
        presenter.submitAdvice(request);
    }

    @Override
    public void onSubmitResult(boolean success) {
        // Only success closes the screen; a failure was already toasted by the presenter, and the
        // user stays on the screen to retry.
        if (success) {
            ToastUtils.show("提交成功");
            finish();
        }
    }

    @Override
    public void onCommunitiesLoaded(List<AppUserCommunitiesResp> communitiesList) {

        // Both lists are cleared first so a reload never duplicates entries.
        communities.clear();
        communityNames.clear();

        // The presenter sends null on failure, and it is handled like an empty result.
        if (null != communitiesList && communitiesList.size() > 0) {

            showContent();

            communities.addAll(communitiesList);

            //只有一个小区
            if (1 == communities.size()) {
                // A single community is selected automatically and the arrow is hidden, which
                // matches the click handler that ignores taps in this case.
                communityId = communities.get(0).getId();
                communityNameView.setText(communities.get(0).getCommunityName());
                communityNameView.setTextColor(ContextCompat.getColor(this, R.color.black00));
                chooseIcon.setVisibility(View.GONE);
            } else {
                chooseIcon.setVisibility(View.VISIBLE);
            }

            for (AppUserCommunitiesResp communitiesResp : communities) {
                communityNames.add(communitiesResp.getCommunityName());
            }

            // Names go to the picker in the same order as communities, so the indexes line up.
            communityPicker.setPicker(communityNames);

        } else {
            showNoData();

        }

    }

}
