/*
 * Runs a form for putting a house up for rent. It reads the house identity from the launching
 * Intent and offers two option pickers: one for the decoration state and one for the lease start
 * and end. The user also enters rent, deposit and remarks and chooses up to nine photos. On
 * submit, submitForm checks the fields in order, then uploads each photo through the presenter.
 * showRentalResult counts the upload callbacks in the shared fields pendingUploads, uploadCount
 * and uploadedImages, and once the successes match the photo count, uploadRentalHouse sends the
 * request built from the stored fields. When showRentalMessage is called, it shows a toast and
 * closes the page.
 */
package com.calvovel.scommunity.business.house.view;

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
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.advice.view.AdviceAdapter;
import com.calvovel.scommunity.business.house.bean.RentalHouseReq;
import com.calvovel.scommunity.business.house.contract.RentalContract;
import com.calvovel.scommunity.business.house.presenter.HousePhotoRentalPresenter;
import com.calvovel.scommunity.utils.AppSettingsHelper;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.DensityUtils;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.GridSpacingItemDecoration;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RentalHouse extends BaseActivity<HousePhotoRentalPresenter> implements View.OnClickListener, RentalContract.RentalView {
    private TextView houseNameView, decorationView, rentalStartTimeView, rentalEndTimeView, pickerTitleView;
    private EditText remarksEdit;
    /**
     * Both pickers are built once in onCreate and reused; the time picker serves both start and
     * end, and tells them apart by the view passed to show.
     */
    private OptionsPickerView decorationPicker, rentalTimePicker;
    private int houseId;
    /**
     * These stay null until a picker choice is confirmed, and submitForm treats null or empty as
     * not chosen.
     */
    private String decorateState, leaseStartTime, leaseEndTime;
    /**
     * Parsed in submitForm and read only later, by uploadRentalHouse, after the photo uploads have
     * called back.
     */
    private BigDecimal expectedRent, deposit;
    private EditTextWithDel expectedRentEdit, depositEdit;
    /**
     * The picker's options1 index points into these four entries, and the chosen string itself is
     * what gets sent as the decorate state.
     */
    private List<String> decorateOptions = new ArrayList<String>() {
        {
            add("毛坯");
            add("简装");
            add("精装");
            add("豪装");
        }
    };

    /**
     * Replaced by DateUtils.getRentalTimes() in initRentalTimePicker; that same list is the
     * picker's data, so options1 indexes it directly.
     */
    private List<String> rentalTimeOptions = new ArrayList<>();
    private AdviceAdapter imageAdapter;
    /**
     * The same list instance is given to the adapter and to the image selector as its
     * preselection, so clear, addAll and remove show in the grid after notifyDataSetChanged.
     */
    private ArrayList<String> photoPaths = new ArrayList<>(); // 上传图片的路径列表
    /**
     * Filled in the order showRentalResult is called, then joined with commas into the request's
     * house images.
     */
    private ArrayList<String> uploadedImages = new ArrayList<>(); // 已上传到远程服务器的图片列表
    private int uploadCount = 0; // 已上传成功的图片数量
    private int pendingUploads = 0; // 本次提交尚未返回结果的上传数量，不为0时忽略提交
    /**
     * Start as empty strings; readIntentExtras overwrites them whenever an Intent is present.
     */
    private String communityName = "", houseName = "";


    @Override
    protected void initView() {
        // Only creates the presenter that photo uploads and the final submission go through; views
        // are wired in initViews from onCreate.
        presenter = new HousePhotoRentalPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initViews so the house name text can use them, and views exist
        // before the picker listeners write into the decoration and time views.
        readIntentExtras();
        initViews();
        initDecoratePicker();
        initRentalTimePicker();
    }

    /**
     * 初始化页面接收的数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            communityName = intent.getStringExtra("communityName");
            houseName = intent.getStringExtra("houseName");
            // Becomes -1 when the extra is absent, and that value is sent unchanged in the
            // request.
            houseId = intent.getIntExtra("houseId", -1);
        }
    }

    /**
     * 初始化页面布局
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView toolbarTitle = (TextView) findViewById(R.id.tv_commtoolbar_name);
        toolbarTitle.setText(R.string.rental_house);
        TextView operate = (TextView) findViewById(R.id.tv_operate);
        operate.setText(R.string.submit);
        operate.setOnClickListener(this);

        houseNameView = (TextView) findViewById(R.id.tv_house_name);
        // Community and house names are joined with no separator.
        houseNameView.setText(communityName + houseName);
        findViewById(R.id.ll_decoration).setOnClickListener(this);
        decorationView = (TextView) findViewById(R.id.tv_decoration);
        findViewById(R.id.ll_rental_start_time).setOnClickListener(this);
        findViewById(R.id.ll_rental_end_time).setOnClickListener(this);
        rentalStartTimeView = (TextView) findViewById(R.id.tv_rental_start_time);
        rentalEndTimeView = (TextView) findViewById(R.id.tv_rental_end_time);
        expectedRentEdit = (EditTextWithDel) findViewById(R.id.et_expected_rent);
        depositEdit = (EditTextWithDel) findViewById(R.id.et_deposit);
        RecyclerView contentView = (RecyclerView) findViewById(R.id.rv_content);
        contentView.setLayoutManager(new GridLayoutManager(this, 3));
        contentView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 9.0F)));
        // The grid of three columns with 9dp spacing; by the existing comment, item type 1 is the
        // add button and type 2 a chosen photo, capped at nine to match the selector's count(9).
        imageAdapter = new AdviceAdapter(this, photoPaths) {
            @Override
            public void onBindItem(ViewHolder viewHolder, final int position) {
                // 条目类型 1：添加按钮，2：已选图片
                if (getItemViewType(position) == 1) {
                    viewHolder.setOnClickListener(R.id.ll_item_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermissionAndPick();
                        }
                    });
                }
                if (getItemViewType(position) == 2) {
                    // Photo items read photoPaths at the same position index and load the file
                    // through a file Uri.
                    viewHolder.setImageUri(R.id.iv_photo, Uri.fromFile(new File(photoPaths.get(position))));
                    viewHolder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes by the position captured at bind time, then redraws the
                            // whole list so the remaining items rebind with fresh positions.
                            photoPaths.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        imageAdapter.setMaxCount(9);
        contentView.setAdapter(imageAdapter);
        final TextView remarksCountView = (TextView) findViewById(R.id.tv_remarks_num);
        // Updated from onTextChanged with the current length, so 37 characters show "37/100"; the
        // 100 is only displayed, and this code sets no limit.
        remarksCountView.setText("0/100");
        remarksEdit = (EditText) findViewById(R.id.et_remarks);
        remarksEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remarksCountView.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化装修情况选择器
     */
    private void initDecoratePicker() {
        decorationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Switches the text to the black color once a real choice is made, then stores the
                // chosen string for submission.
                decorationView.setTextColor(ContextCompat.getColor(RentalHouse.this, R.color.black00));
                decorateState = decorateOptions.get(options1);
                decorationView.setText(decorateState);
            }
        }).setLayoutRes(R.layout.pickerview_village, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView sure = (TextView) v.findViewById(R.id.tv_sure);
                TextView title = (TextView) v.findViewById(R.id.tv_select_name);
                title.setText("请选择装修情况");
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData fires the select listener with the current wheel position
                        // before the picker closes; cancel only dismisses, leaving decorateState
                        // unchanged.
                        decorationPicker.returnData();
                        decorationPicker.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        decorationPicker.dismiss();
                    }
                });
            }
        }).isDialog(false).setOutSideCancelable(false).setSubmitColor(ContextCompat.getColor(this, R.color.blue)).setCancelColor(ContextCompat.getColor(this, R.color.gray00)).build();
        decorationPicker.setPicker(decorateOptions);
        // Opens the wheel on index 1, the second entry, but decorateState stays null until the
        // user confirms.
        decorationPicker.setSelectOptions(1);
    }

    /**
     * 初始化出租时间选择器
     */
    private void initRentalTimePicker() {
        rentalTimePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String time = rentalTimeOptions.get(options1);
                // v is the view handed to show(v) in onClick, so its id says whether start or end
                // was chosen; any other id changes nothing.
                switch (v.getId()) {
                    case R.id.ll_rental_end_time:
                        rentalEndTimeView.setTextColor(ContextCompat.getColor(RentalHouse.this, R.color.black00));
                        leaseEndTime = time;
                        rentalEndTimeView.setText(leaseEndTime);
                        break;
                    case R.id.ll_rental_start_time:
                        rentalStartTimeView.setTextColor(ContextCompat.getColor(RentalHouse.this, R.color.black00));
                        leaseStartTime = time;
                        rentalStartTimeView.setText(leaseStartTime);
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_village, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView sure = (TextView) v.findViewById(R.id.tv_sure);
                // Kept in a field so onClick can retitle this shared picker before each show;
                // onClick relies on it being set by then.
                pickerTitleView = (TextView) v.findViewById(R.id.tv_select_name);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rentalTimePicker.returnData();
                        rentalTimePicker.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rentalTimePicker.dismiss();
                    }
                });
            }
        }).isDialog(false).setOutSideCancelable(true).setSubmitColor(ContextCompat.getColor(this, R.color.blue)).setCancelColor(ContextCompat.getColor(this, R.color.gray00)).build();
        // The list is assigned after build and then given to setPicker, so the select listener
        // indexes the same list the wheel shows.
        rentalTimeOptions = DateUtils.getRentalTimes();
        rentalTimePicker.setPicker(rentalTimeOptions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_decoration:
                decorationPicker.show();
                break;
            case R.id.ll_rental_start_time:
                // The title is set before show because start and end share one picker instance.
                pickerTitleView.setText("请选择出租开始时间");
                rentalTimePicker.show(v);
                break;
            case R.id.ll_rental_end_time:
                pickerTitleView.setText("请选择出租结束时间");
                rentalTimePicker.show(v);
                break;
            case R.id.tv_operate:
                submitForm();
                break;
        }
    }

    /**
     * 校验并提交表单
     */
    private void submitForm() {
        // 装修情况
        if (TextUtils.isEmpty(decorateState)) {
            ToastUtils.showToast("请选择装修情况");
            return;
        }
        // 出租开始时间
        if (TextUtils.isEmpty(leaseStartTime)) {
            ToastUtils.showToast("请选择出租开始时间");
            return;
        }
        // 出租结束时间
        if (TextUtils.isEmpty(leaseEndTime)) {
            ToastUtils.showToast("请选择出租结束时间");
            return;
        }
        // 期望租金
        String money = expectedRentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast("请输入期望租金");
            return;
        }
        try {
            expectedRent = new BigDecimal(money);
        } catch (NumberFormatException e) {
            ToastUtils.showToast("请输入期望租金");
            return;
        }
        // 押金
        String moneyDeposit = depositEdit.getText().toString().trim();
        if (TextUtils.isEmpty(moneyDeposit)) {
            ToastUtils.showToast("请输入押金");
            return;
        }
        try {
            deposit = new BigDecimal(moneyDeposit);
        } catch (NumberFormatException e) {
            ToastUtils.showToast("请输入押金");
            return;
        }
        // While uploads from an earlier tap have not all called back, a new tap returns silently,
        // so the same photos are not uploaded twice.
        if (pendingUploads > 0) {
            return;
        }
        // Reset per submission so showRentalResult compares only this round's successes against
        // the photo count.
        uploadCount = 0;
        uploadedImages.clear();
        // 上传所有图片
        if (photoPaths != null && photoPaths.size() > 0) {
            // Set before any upload starts, e.g. 3 photos gives 3, and each callback decrements
            // it.
            pendingUploads = photoPaths.size();
            for (String path : photoPaths) {
                presenter.uploadPhoto(new File(path));
            }
        } else {
            // With no photos nothing is uploaded, so uploadRentalHouse is never reached.
            ToastUtils.showToast("最少添加一张房屋图片");
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissionAndPick() {
        // Camera and storage permissions are requested together; RxPermissions emits a single
        // boolean that is true only when all of them are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> handlePermissionResult(granted));
    }

    private void handlePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // Opens the selector with a camera entry, multi-select up to nine, the current paths
            // preselected, and request code 1, which onActivityResult checks.
            me.nereo.multi_image_selector.MultiImageSelector imageSelector = me.nereo.multi_image_selector.MultiImageSelector.create(RentalHouse.this);
            imageSelector.showCamera(true);
            imageSelector.count(9);
            imageSelector.multi();
            imageSelector.origin(photoPaths);
            imageSelector.start(RentalHouse.this, 1);
        } else {
            // On denial, a dialog offers the settings page; when its callback reports true the app
            // settings open, otherwise nothing further happens here.
            new ConfirmDialog.Builder().setTitle("温馨提示").setMessage("您的相机功能好像没有打开，去“设置→示例应用”设置一下吧！").setLeftText(getString(R.string.cancel)).setRightText("去设置").build().setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                @Override
                public void onButtonClick(Boolean button) {
                    if (button) {
                        new AppSettingsHelper(RentalHouse.this).openSettings();
                    }
                }
            }).show(getSupportFragmentManager(), "advicePermissionDialog");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the selector launch; the result replaces the list instead of appending,
        // because the previous choice was passed in as the preselection.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            photoPaths.clear();
            photoPaths.addAll(data.getStringArrayListExtra("select_result"));
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRentalResult(String images, boolean isSuccess) {
        // Called once per uploadPhoto; pending is decremented whatever the outcome, while only
        // successes add the returned image string.
        pendingUploads--;
        if (isSuccess) {
            uploadCount++;
            uploadedImages.add(images);
        }
        // Submits once successes equal the number of photos, e.g. with 3 photos the third
        // successful callback triggers uploadRentalHouse.
        if (uploadCount == photoPaths.size()) {
            uploadRentalHouse();
        }
    }

    /**
     * 上传数据
     */
    private void uploadRentalHouse() {
        // Built from the fields stored by submitForm; the note is the remarks text untrimmed and
        // may be empty.
        RentalHouseReq req = new RentalHouseReq();
        req.setHouseId(houseId);
        req.setDecorateState(decorateState);
        // Two uploaded strings "x" and "y" become "x,y".
        req.setHouseImages(TextUtils.join(",", uploadedImages));
        req.setNote(remarksEdit.getText().toString());
        req.setMoney(expectedRent);
        req.setDeposit(deposit);
        req.setLeaseStartTime(leaseStartTime);
        req.setLeaseEndTime(leaseEndTime);
        presenter.submitRentalHouse(req);
    }

    @Override
    public void showRentalMessage(String message) {
        // Shows a fixed success toast whatever message holds, then closes the page.
        ToastUtils.showToast("提交成功");
        finish();
    }

    @Override
    protected int getContentLayout() {
        // Layout resource used for this screen's content.
        return R.layout.activity_rentalhouse;
    }
}
