/*
 * Screen for publishing a lost or found item. It reads a type extra, loads the user's communities,
 * and lets the user pick a community, a time and photos, then uploads the photos and saves the
 * entry. Submitting runs in two phases: onClick starts one presenter upload per selected image and
 * sets pendingUploads, and onImageUploaded counts the results. Only when the success count equals
 * the selected count does submitLostFound validate the form and call saveLostFound. communityId,
 * time and uploadedImageUrls are the state the final request is built from; the pickers and the
 * upload callbacks fill them.
 */
package com.calvovel.scommunity.business.goods.view;

import android.Manifest;
import android.content.Intent;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.advice.view.AdviceAdapter;
import com.calvovel.scommunity.business.goods.bean.LostFoundSaveReq;
import com.calvovel.scommunity.business.goods.contract.GoodsInfoPublishContract;
import com.calvovel.scommunity.business.goods.presenter.GoodsInfoPublishPresenter;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.DensityUtils;
import com.calvovel.scommunity.utils.GridSpacingItemDecoration;
import com.calvovel.scommunity.utils.KeyboardUtils;
import com.calvovel.scommunity.utils.ListUtils;
import com.calvovel.scommunity.utils.AppSettingsHelper;
import com.calvovel.scommunity.utils.ToastUtils;
import com.calvovel.scommunity.utils.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GoodsInfoPublishActivity extends BaseActivity<GoodsInfoPublishPresenter> implements View.OnClickListener, GoodsInfoPublishContract.PublishView {

    private TextView tvTime;
    //记录数
    private TextView tvRecordNum;
    private EditText etDescribe;
    private OptionsPickerView<String> timePicker;
    private OptionsPickerView<String> communityPicker;
    //获取传递信息
    private String type;
    private TextView tvPickerTitle;
    private ImageView ivCommunityChoose;
    private TextView tvCommunityName;
    /**
     * communities and communityNames stay index-aligned, so a picker position indexes both lists;
     * showCommunities rebuilds both together.
     */
    private List<AppUserCommunitiesResp> communities = new ArrayList<>();
    private List<String> communityNames = new ArrayList<>();
    /**
     * -1 means no community is chosen, and submitLostFound refuses to build a request while it
     * stays -1. It is set by showCommunities when only one community exists, or by the community
     * picker.
     */
    private int communityId = -1;
    private EditText etGoodsName;
    private EditText etGoodsLocal;
    //添加图片
    private AdviceAdapter photoAdapter;
    //词条
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private List<String> days = new ArrayList<>();

    private EditText etContactPerson;
    private EditText etContactPhone;
    /**
     * Time sent with the request, in the form "<years entry> <months entry>:<days entry>:00". It
     * stays null until the time picker confirms, and submitLostFound rejects it while empty.
     */
    private String time;
    /**
     * Local paths returned by the image selector and passed to the photo adapter. onActivityResult
     * replaces the whole list, and the upload loop walks it.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Success count and URLs for the current submit attempt; onClick resets both before starting
     * uploads, so a retry starts from zero.
     */
    private int uploadedCount = 0;
    private ArrayList<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Uploads of the current attempt still waiting for their result; a submit tap meanwhile is
     * ignored.
     */
    private int pendingUploads = 0;

    @Override
    protected void initView() {
        // The presenter built here serves the community load, the image uploads and the final
        // save.
        presenter = new GoodsInfoPublishPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type must be read before initViews, which checks it to switch titles and hint to the lost
        // wording.
        initIntent();
        initViews();
        // Both pickers are built before loadCommunities, so showCommunities can hand the names to
        // communityPicker.
        initCommunityPicker();
        initTimePicker();
        loadCommunities();
    }

    private void initIntent() {
        Intent it = getIntent();
        // Without an intent, type stays null, which every "Lost" check treats as the found case.
        if (it != null) {
            type = it.getStringExtra("type");
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_goodsinfo_publish;
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = ((TextView) findViewById(R.id.tv_commtoolbar_name));
        tvTitle.setText(R.string.info_publish);
        TextView tvOperate = ((TextView) findViewById(R.id.tv_operate));
        tvOperate.setText(R.string.submit);
        tvOperate.setOnClickListener(this);
        // Placeholder shown by showNoData when the user has no communities.
        setNoDataImage(R.drawable.blank_page_authentication);
        setNoDataText(getString(R.string.no_register_house_tips));
        ivCommunityChoose = (ImageView) findViewById(R.id.iv_community_choose);
        tvCommunityName = ((TextView) findViewById(R.id.tv_community_name));
        RecyclerView recycler = ((RecyclerView) findViewById(R.id.rv_content));
        // Three-column photo grid with 9dp gaps converted to pixels.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 9)));
        photoAdapter = new AdviceAdapter(this, selectedImages) {
            @Override
            public void onBindItem(ViewHolder holder, final int position) {
                // View type 1 is the add cell, which asks for permissions before opening the
                // selector. Type 2 shows the selected image at this position with a delete button.
                if (getItemViewType(position) == 1) {
                    holder.setOnClickListener(R.id.ll_item_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestCameraPermission();
                        }
                    });
                }
                if (getItemViewType(position) == 2) {
                    ImageLoaderUtil.getInstance().loadImage(selectedImages.get(position), (ImageView) holder.getView(R.id.iv_photo));
                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by the position captured at bind time, then rebinds every
                            // item so later cells get fresh positions.
                            selectedImages.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        recycler.setAdapter(photoAdapter);
        //小区
        findViewById(R.id.ll_community).setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        findViewById(R.id.ll_time).setOnClickListener(this);
        tvRecordNum = findViewById(R.id.tv_record_num);
        // The counter starts at 0/100, and the watcher rewrites it with the current text length on
        // each change; in this code the 100 is only display text.
        tvRecordNum.setText("0/100");
        etDescribe = findViewById(R.id.et_describe);
        etDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvRecordNum.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etGoodsName = findViewById(R.id.et_goods_name);
        etGoodsLocal = findViewById(R.id.et_goods_local);
        etContactPerson = findViewById(R.id.et_contact_person);
        etContactPhone = findViewById(R.id.et_contact_phone);
        TextView tvTimeTitle = findViewById(R.id.tv_time_title);
        TextView tvGoodsLocalTitle = findViewById(R.id.tv_goods_local_title);
        // Type "Lost" switches the time and place labels and the place hint to the lost wording;
        // any other value keeps the found wording. The hint matters later, because submitLostFound
        // shows it as the message for an empty place.
        if ("Lost".equals(type)) {
            tvTimeTitle.setText(R.string.lost_time);
            tvGoodsLocalTitle.setText(R.string.lost_local);
            etGoodsLocal.setHint(R.string.pls_input_lose_local);
        }


    }

    private void loadCommunities() {
        AppUserCommunitiesReq req = new AppUserCommunitiesReq();
        // Communities are requested for the stored user id, and the answer comes back in
        // showCommunities.
        req.setUserId(AppSettings.getUserId());
        presenter.getUserCommunities(req);
    }

    @Override
    public void showPublishSuccess(String msg) {
        // A fixed success toast is shown instead of msg, then the screen closes.
        ToastUtils.show("提交成功");
        finish();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_community:
                // With no communities loaded, or with only one, there is nothing to pick, because
                // showCommunities already selects a single community.
                if (!ListUtils.isNotEmpty(communities)) {
                    return;
                }
                if (1 == communities.size()) {
                    return;
                }
                communityPicker.show();
                KeyboardUtils.hideSoftInput(this, v);
                break;
            case R.id.ll_time:
                KeyboardUtils.hideSoftInput(this, v);
                if ("Lost".equals(type)) {
                    // tvPickerTitle comes from the time picker's custom layout, so initTimePicker
                    // must have run before this tap.
                    tvPickerTitle.setText("请选择丢失时间");
                } else {
                    tvPickerTitle.setText("请选择拾物时间");
                }
                timePicker.show(v);
                break;
            case R.id.tv_operate:
                // A tap while uploads are still outstanding is dropped, so the same images are not
                // uploaded twice in parallel.
                if (pendingUploads > 0) {
                    break;
                }
                uploadedCount = 0;
                uploadedImageUrls.clear();
                if (selectedImages != null && selectedImages.size() > 0) {
                    // pendingUploads is set before the first upload starts, so even an early
                    // result lowers a correct count. Example: three images set it to 3, each
                    // result lowers it by one, and at 0 the button works again.
                    pendingUploads = selectedImages.size();
                    for (String s : selectedImages) {
                        presenter.uploadImage(new File(s));
                    }
                } else {
                    // With no images the form is validated and saved at once, and the joined image
                    // list is empty.
                    submitLostFound();
                }
                break;
        }
    }

    private void submitLostFound() {
        // Checks run in form order and stop at the first gap with a toast: community, item name,
        // time, place, contact, phone, description. They run only after uploads finish, so a
        // failed check here means the next tap uploads every image again.
        if (communityId == -1) {
            ToastUtils.show("请选择小区");
            return;
        }
        String itemName = etGoodsName.getText().toString();
        if (TextUtils.isEmpty(itemName)) {
            ToastUtils.show(getString(R.string.pls_input_goods_name));
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtils.show("请选择时间");
            return;
        }
        String site = etGoodsLocal.getText().toString();
        if (TextUtils.isEmpty(site)) {
            // The place hint doubles as the error text, so it follows the lost or found wording
            // set in initViews.
            ToastUtils.show(etGoodsLocal.getHint().toString());
            return;
        }
        String linkman = etContactPerson.getText().toString();
        if (TextUtils.isEmpty(linkman)) {
            ToastUtils.show(getString(R.string.pls_input_contact_person));
            return;
        }
        String phone = etContactPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.pls_input_contact_phone));
            return;
        }
        String context = etDescribe.getText().toString();
        if (TextUtils.isEmpty(context)) {
            ToastUtils.show(getString(R.string.pls_input_detail_describe));
            return;
        }
        LostFoundSaveReq req = new LostFoundSaveReq();
        req.setAppUserId(AppSettings.getUserId());
        req.setCommunityId(communityId);
        // URLs are joined with commas in the order their upload results arrived, which can differ
        // from the order of selectedImages.
        req.setImages(TextUtils.join(",", uploadedImageUrls));
        req.setItemName(itemName);
        req.setLinkman(linkman);
        req.setLostfoundDesc(context);
        // Type "Lost" saves status ToFind; every other type saves ToRestore.
        req.setLostfoundStatus("Lost".equals(type) ? "ToFind" : "ToRestore");
        req.setMobilephone(phone);
        req.setSite(site);
        req.setTime(time);
        req.setType(type);
        presenter.saveLostFound(req);
    }

    private void initCommunityPicker() {
        communityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes communities directly, because setPicker received communityNames
                // built in the same order.
                String village = communities.get(options1).getCommunityName();
                tvCommunityName.setText(village);
                tvCommunityName.setTextColor(ContextCompat.getColor(GoodsInfoPublishActivity.this, R.color.black00));
                communityId = communities.get(options1).getId();
            }
        }).setLayoutRes(R.layout.pickerview_village, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvOk = v.findViewById(R.id.tv_sure);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel positions to the select listener
                        // before the picker closes; cancel closes without reporting.
                        communityPicker.returnData();
                        communityPicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        communityPicker.dismiss();
                    }
                });
            }
        }).isDialog(false).setOutSideCancelable(true).setSubmitColor(ContextCompat.getColor(this, R.color.blue)).setCancelColor(ContextCompat.getColor(this, R.color.gray00)).build();
    }

    private void initTimePicker() {
        timePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each wheel position picks one label. Example: entries Y, 08 and 15 show "Y
                // 08:15" on screen and store time as "Y 08:15:00".
                String y = years.get(options1);
                String m = months.get(options2);
                String d = days.get(options3);
                StringBuilder sb = new StringBuilder();
                sb.append(y).append(" ").append(m).append(":").append(d);
                // Only a selection tied to the time row updates state; onClick passes that row to
                // the picker through show(v).
                if (v.getId() == R.id.ll_time) {
                    tvTime.setText(sb.toString());
                    tvTime.setTextColor(ContextCompat.getColor(GoodsInfoPublishActivity.this, R.color.black00));
                    time = sb.append(":00").toString();
                }
            }
        }).setLayoutRes(R.layout.pickerview_data, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvCancel = ((TextView) v.findViewById(R.id.tv_cancel));
                TextView tvOk = ((TextView) v.findViewById(R.id.tv_sure));
                // tvPickerTitle is captured from this custom layout, and onClick later sets its
                // text to match the type.
                tvPickerTitle = ((TextView) v.findViewById(R.id.tv_title));
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
            }
        }).isDialog(false).setOutSideCancelable(true).setSubmitColor(ContextCompat.getColor(this, R.color.blue)).setCancelColor(ContextCompat.getColor(this, R.color.gray00)).build();
        // The wheel lists come from DateUtils and are handed to the picker as three independent
        // columns.
        years = DateUtils.getDateList("2019-09-30");
        months = DateUtils.getHourList();
        days = DateUtils.getMinuteList();
        timePicker.setNPicker(years, months, days);
    }

    private void requestCameraPermission() {
        // Camera and both storage permissions are requested together, and the subscriber gets one
        // combined boolean that is true only when all are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            onPermissionResult(aBoolean);
        });
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            me.nereo.multi_image_selector.MultiImageSelector selector = me.nereo.multi_image_selector.MultiImageSelector.create(this);
            selector.showCamera(true);
            // The selector gets the camera entry, a count of 3, multi mode and the current
            // selection as its starting point. It answers under request code 1, which
            // onActivityResult matches.
            selector.count(3);
            selector.multi();
            selector.origin(selectedImages);
            selector.start(this, 1);
        } else {
            // On denial a dialog offers the settings screen; only the right button, reported as
            // true, opens it through AppSettingsHelper.
            new ConfirmDialog.Builder().setTitle("温馨提示")
                    .setMessage("您的相机功能好像没有打开，去“设置→示例应用”设置一下吧！")
                    .setLeftText(getString(R.string.cancel)).setRightText("去设置").build()
                    .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                        @Override
                        public void onButtonClick(Boolean value) {
                            if (value) {
                                new AppSettingsHelper(GoodsInfoPublishActivity.this).openSettings();
                            }
                        }
                    }).show(getSupportFragmentManager(), "advicePermissionDialog");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed selection replaces the whole list, so images removed in the selector
        // disappear here too; other results leave the list unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedImages.clear();
            selectedImages.addAll(data.getStringArrayListExtra("select_result"));
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageUploaded(String url, boolean success) {
        // Every result, success or not, lowers pendingUploads; only a success adds a URL.
        pendingUploads--;
        if (success) {
            uploadedCount++;
            uploadedImageUrls.add(url);
        }
        //全部图片上传完成后提交
        if (uploadedCount == selectedImages.size()) {
            // Example: with two images where one fails, pendingUploads ends at 0 but uploadedCount
            // is 1 of 2, so nothing is saved and the next submit tap starts over.
            submitLostFound();
        }
    }

    @Override
    public void showCommunities(List<AppUserCommunitiesResp> list) {
        // Both lists are cleared first, so a repeated load does not duplicate entries.
        communities.clear();
        communityNames.clear();
        if (list != null && list.size() > 0) {
            showContent();
            communities.addAll(list);
            // A single community is chosen automatically and its arrow is hidden; onClick then
            // ignores taps on the row.
            if (1 == communities.size()) {
                communityId = communities.get(0).getId();
                tvCommunityName.setText(communities.get(0).getCommunityName());
                tvCommunityName.setTextColor(ContextCompat.getColor(this, R.color.black00));
                ivCommunityChoose.setVisibility(View.GONE);
            } else {
                ivCommunityChoose.setVisibility(View.VISIBLE);
            }
            for (AppUserCommunitiesResp communitiesResp : communities) {
                communityNames.add(communitiesResp.getCommunityName());
            }
            // The picker gets names in the same order as communities, which keeps options1 valid
            // as an index.
            communityPicker.setPicker(communityNames);
        } else {
            // A null or empty list shows the no-data page, and communityId keeps its previous
            // value.
            showNoData();
        }
    }
}
