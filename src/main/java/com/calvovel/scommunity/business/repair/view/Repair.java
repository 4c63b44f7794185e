/*
 * Runs the repair-request screen: the user picks one of their houses, a repair type and a visit
 * slot, types a description and may attach up to three photos. The house list comes back from the
 * presenter into onHouseListLoaded, which fills the house picker or shows the empty page. On
 * submit the form is checked field by field. Each selected photo is then uploaded through the
 * presenter, and onPhotoUploaded counts the results. Once the successful uploads match the
 * selection, submitRepair sends one RepairCommitReq with the collected URLs; with no photos it is
 * sent at once. On commit success the screen closes.
 */
package com.calvovel.scommunity.business.repair.view;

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

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.advice.view.AdviceAdapter;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.repair.bean.RepairCommitReq;
import com.calvovel.scommunity.business.repair.presenter.RepairFormPresenter;
import com.calvovel.scommunity.business.repair.contract.RepairHouseViews;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.AppSettingsHelper;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.DensityUtils;
import com.calvovel.scommunity.utils.GridSpacingItemDecoration;
import com.calvovel.scommunity.utils.KeyboardUtils;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the click handler for its own views and the view callback target for
 * RepairFormPresenter, so all form state lives in this activity's fields.
 */
public class Repair extends BaseActivity<RepairFormPresenter> implements View.OnClickListener, RepairHouseViews.RepairHouseView{
    TextView repairRecordView;
    TextView submitView;
    EditText contentInput;
    TextView recordNumView;
    TextView communityNameView;
    ImageView chooseIcon;
    TextView repairTypeView;
    TextView visitTimeView;


    /**
     * Trimmed description, read from contentInput only when submit is tapped, so edits after that
     * tap are not sent.
     */
    private String content;
    /**
     * Display label chosen in the type picker; it stays null until a type is picked, which the
     * submit check relies on.
     */
    private String repairType;
    /**
     * Date and time column lists for the visit picker; the picker's option indexes point into
     * these two lists.
     */
    private List<String> dateOptions;
    private List<String> timeOptions;
    /**
     * Built from the picked date and the halves of the picked time range, with ":00" appended to
     * each time.
     */
    private String visitStartTime;
    private String visitEndTime;

    /**
     * Local file paths of the chosen photos; also the list backing imageAdapter, so the grid
     * reflects every change once notified.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * URLs of photos uploaded in the current submit attempt; it is cleared before each attempt and
     * sent as the request's images.
     */
    private ArrayList<String> uploadedImages = new ArrayList<>();
    /**
     * Successful uploads in the current attempt; submitRepair runs only when this reaches
     * selectedImages.size().
     */
    private int uploadCount = 0;
    /**
     * Uploads of the current attempt still waiting for their result; a submit tap meanwhile is
     * ignored.
     */
    private int pendingUploads = 0;

    /**
     * -1 means no house chosen yet; submit refuses to continue while either id is still -1.
     */
    private int houseId = -1;
    private int householderId = -1;
    /**
     * Labels shown in the house picker, kept in the same order as houses so a picker index selects
     * the matching house.
     */
    private List<String> communityNames = new ArrayList<>();
    private List<MyHouseListResp> houses = new ArrayList<>();

    private com.bigkoo.pickerview.view.OptionsPickerView villagePicker;
    private com.bigkoo.pickerview.view.OptionsPickerView typePicker;
    private com.bigkoo.pickerview.view.OptionsPickerView timePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first so the views the picker callbacks write to already exist.
        // requestHouseList runs last because onHouseListLoaded calls villagePicker.setPicker,
        // which needs the picker to be built.
        initViews();
        initVillagePicker();
        initTypePicker();
        initTimePicker();
        requestHouseList();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_repair;
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_commtoolbar_name)).setText(R.string.online_modify);
        repairRecordView = (TextView)findViewById(R.id.tv_operate);
        repairRecordView.setText(R.string.repair_record);
        repairRecordView.setOnClickListener(this);

        // 设置数据为空显示的样式
        setNoDataImage(R.drawable.blank_page_authentication);
        // The empty page is shown by onHouseListLoaded when the user has no houses.
        setNoDataText("请前往物业管理处登记您的房屋~");

        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        // Photos are laid out three per row, with 9dp spacing converted to pixels.
        rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        rvContent.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this,
                9.0F)));
        imageAdapter = new AdviceAdapter(this, selectedImages) {
            @Override
            public void onBindItem(ViewHolder holder, final int position) {
                // 1: add button, 2: selected photo
                if (getItemViewType(position) == 1){
                    holder.setOnClickListener(R.id.ll_item_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the image selector only after the permission result arrives in
                            // onPermissionResult.
                            requestPermissions();
                        }
                    });
                }
                if (getItemViewType(position) == 2){
                    holder.setImageUri(R.id.iv_photo, Uri.fromFile(new File(selectedImages.get(position))));
                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured at bind time is removed from the shared list,
                            // and the whole grid is redrawn so later items rebind with their new
                            // positions.
                            selectedImages.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        rvContent.setAdapter(imageAdapter);

        submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        contentInput = (EditText) findViewById(R.id.et_advice);
        recordNumView = (TextView) findViewById(R.id.tv_record_num);
        // 监听反馈的长度
        recordNumView.setText("0/100");
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                recordNumView.setText(s.length()+"/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 小区选择相关
        findViewById(R.id.ll_village).setOnClickListener(this);
        communityNameView = (TextView) findViewById(R.id.tv_community_name);
        chooseIcon = (ImageView) findViewById(R.id.iv_community_choose);
        repairTypeView = (TextView) findViewById(R.id.tv_repair_type);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.ll_visit_time).setOnClickListener(this);
        visitTimeView = (TextView) findViewById(R.id.tv_expect_visit_time);

    }

    @Override
    protected void initView(){
        presenter = new RepairFormPresenter();
    }

    private AdviceAdapter imageAdapter;

    /**
     * Asks the presenter for the current user's houses; the answer arrives later in
     * onHouseListLoaded.
     */
    private void requestHouseList(){
        MyHouseListReq req = new MyHouseListReq();
        req.setUserId(AppSettings.getUserId());
        presenter.loadHouseList(req);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operate:
                Intent intent = new Intent(this, RepairRecord.class);
                startActivityWithAnim(intent);
                break;
            case R.id.tv_submit:
                // Checks run in a fixed order: house, type, description, then visit slot. Only the
                // first missing field is reported before returning.
                content = contentInput.getText().toString().trim();
                if (-1 == houseId || -1 == householderId){
                    ToastUtils.showToast("请选择报修房屋");
                    return;
                }
                if (TextUtils.isEmpty(repairType)){
                    ToastUtils.showToast("请选择报修类型");
                    return;
                }
                if (TextUtils.isEmpty(content)){
                    ToastUtils.showToast("请输入您的问题详情");
                    return;
                }
                if (TextUtils.isEmpty(visitStartTime) || TextUtils.isEmpty(visitEndTime)){
                    ToastUtils.showToast("请选择期望上门时段");
                    return;
                }
                // Uploads from an earlier tap are still in flight, so this tap starts nothing.
                // Otherwise a second batch would mix into uploadCount and uploadedImages.
                if (pendingUploads > 0){
                    return;
                }
                // Counters reset for a new attempt. A failed upload earlier leaves uploadCount
                // short, and a retry starts again from zero.
                uploadCount = 0;
                uploadedImages.clear();
                if (null != selectedImages && selectedImages.size() > 0){
                    // pendingUploads is set before the loop so that callbacks arriving during it
                    // already see the full count.
                    pendingUploads = selectedImages.size();
                    for (String file : selectedImages){
                        presenter.uploadPhoto(new File(file));
                    }
                }else {
                    // With no photos there is nothing to wait for, so the request is sent with an
                    // empty uploadedImages list.
                    submitRepair();
                }
                break;
            case R.id.ll_village:
                // With zero houses there is nothing to pick. With exactly one, onHouseListLoaded
                // has already selected it and hidden the arrow icon.
                if (houses.isEmpty()){
                    return;
                }
                if (1 == houses.size()){
                    // 若服务器返回房屋列表只有一个，点击无效
                    return;
                }
                // The keyboard is hidden before the picker is shown so the two do not overlap.
                KeyboardUtils.hideSoftInput(this, v);
                // 弹出小区列表选择
                villagePicker.show(v);
                break;
            case R.id.ll_type:
                // 选择类型
                KeyboardUtils.hideSoftInput(this, v);
                typePicker.show(v);
                break;
            case R.id.ll_visit_time:
                // 选择期望上门时间
                KeyboardUtils.hideSoftInput(this, v);
                timePicker.show(v);
                break;
        }
    }

    /**
     * 初始化小区列表
     */
    private void initVillagePicker(){
        villagePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the row index in communityNames, which was built in the same order
                // as houses, so it selects the matching house.
                MyHouseListResp house = houses.get(options1);
                StringBuilder builder = new StringBuilder();
                String communityName = house.getCommunityName();
                if (!TextUtils.isEmpty(communityName)){
                    builder.append(communityName);
                }
                String houseName = house.getHouseName();
                if (!TextUtils.isEmpty(houseName)){
                    builder.append(houseName);
                }
                // The label is the community name followed directly by the house name. Either part
                // is skipped when empty.
                communityNameView.setText(builder.toString());
                communityNameView.setTextColor(ContextCompat.getColor(Repair.this, R.color.black00));
                // Both ids must be set here, because submit requires both to differ from -1.
                houseId = house.getHouseId();
                householderId = house.getHouseholderId();
            }
        }).setLayoutRes(R.layout.pickerview_village, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView selectNameView = (TextView)v.findViewById(R.id.tv_select_name);
                selectNameView.setText(R.string.pls_choose_repair_house);
                TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView submit = (TextView) v.findViewById(R.id.tv_sure);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the current wheel selection to the
                        // OnOptionsSelectListener above; dismiss alone, as on cancel, leaves the
                        // form unchanged.
                        villagePicker.returnData();
                        villagePicker.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        villagePicker.dismiss();
                    }
                });
            }
        }).isDialog(false).setOutSideCancelable(true).setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setCancelColor(ContextCompat.getColor(Repair.this, R.color.gray00)).build();
    }

    /**
     * 初始化类型
     */
    private void initTypePicker(){
        // The order of these labels is the order of the picker rows. These are the only values
        // repairType can take, and submitRepair has a case for each.
        final List<String> types = new ArrayList<>();
        types.add("水电煤气");
        types.add("家电家具");
        types.add("电梯");
        types.add("门禁");
        types.add("公共设施");
        types.add("物业设备");
        types.add("其他报修");
        typePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picked label is stored as is; it is translated to a type code only in
                // submitRepair.
                repairType = types.get(options1);
                repairTypeView.setText(repairType);
                repairTypeView.setTextColor(ContextCompat.getColor(Repair.this, R.color.black00));
            }
        }).setLayoutRes(R.layout.pickerview_village, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView selectNameView = (TextView)v.findViewById(R.id.tv_select_name);
                selectNameView.setText(R.string.pls_choose_repair_type);
                TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView submit = (TextView) v.findViewById(R.id.tv_sure);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typePicker.returnData();
                        typePicker.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typePicker.dismiss();
                    }
                });
            }
        }).isDialog(false).setOutSideCancelable(true).setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setCancelColor(ContextCompat.getColor(Repair.this, R.color.gray00)).build();
        // The picker is filled once here, since the type list never changes.
        typePicker.setPicker(types);
    }

    private void initTimePicker(){
        timePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the date column and options2 the time column, matching the
                // setNPicker call in initTimePicker.
                String date = dateOptions.get(options1);
                String time = timeOptions.get(options2);
                visitTimeView.setText(date+" "+time);

                // The time range is split on "-". The first piece becomes the start and every
                // later piece overwrites the end. For date D and "09:00-11:00" this gives start "D
                // 09:00:00" and end "D 11:00:00". A piece with no "-" sets only the start.
                String[] split = time.split("-");
                int count = 0;
                for (String timeStr : split){
                    if (0 == count){
                        visitStartTime = date + " " +timeStr+":00";
                    }else {
                        visitEndTime = date + " " +timeStr+":00";
                    }
                    count++;
                }
            }
        }).setLayoutRes(R.layout.pickerview_repair_data, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView submit = (TextView) v.findViewById(R.id.tv_sure);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
            }
        }).isDialog(false).setOutSideCancelable(true).setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setCancelColor(ContextCompat.getColor(Repair.this, R.color.gray00)).build();
        // The lists are loaded into fields because the select callback reads dateOptions and
        // timeOptions when a choice is confirmed.
        dateOptions = DateUtils.getDateList();
        timeOptions = DateUtils.getTimeRangeList();

        // Two linked columns, date then time; the third column is left empty with null.
        timePicker.setNPicker(dateOptions, timeOptions, null);
        // The wheels start on the first date and on the time index from
        // DateUtils.getDefaultTimeIndex.
        timePicker.setSelectOptions(0, DateUtils.getDefaultTimeIndex());
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // RxPermissions emits one Boolean for this request, true only when all three permissions
        // are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission
                .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                granted -> onPermissionResult(granted));
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // 打开相册
            me.nereo.multi_image_selector.MultiImageSelector multiImageSelector = me.nereo.multi_image_selector.MultiImageSelector.create(this);
            multiImageSelector.showCamera(true);
            // At most three photos can be picked, and the camera appears as an option inside the
            // selector.
            multiImageSelector.count(3);
            multiImageSelector.multi();
            // Passing the current paths preselects them, so reopening the selector edits the
            // existing choice instead of adding to it.
            multiImageSelector.origin(selectedImages);
            // Request code 1 is the code onActivityResult checks for.
            multiImageSelector.start(this, 1);
        } else {
            // If a permission is refused, a dialog offers to open the app settings; true from its
            // button means the right-hand button was pressed.
            ConfirmDialog dialog = new ConfirmDialog.Builder()
                    .setTitle("温馨提示")
                    .setMessage("您的相机功能好像没有打开，去“设置→示例应用”设置一下吧！")
                    .setLeftText(getString(R.string.cancel))
                    .setRightText("去设置")
                    .build();
            dialog.setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                @Override
                public void onButtonClick(Boolean state) {
                    if (state) {
                        new AppSettingsHelper(Repair.this).openSettings();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "advicePermissionDialog");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed selection with request code 1 is handled; a cancelled selector leaves
        // the current photos unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The returned list replaces the old selection instead of being added to it, because
            // the selector was seeded with the old paths.
            selectedImages.clear();
            selectedImages.addAll(data.getStringArrayListExtra("select_result"));
            imageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPhotoUploaded(String url, boolean isSuccess) {
        // Every upload result lowers the pending count, whether or not it succeeded, so a new
        // submit is allowed once all results are in.
        pendingUploads--;
        if (isSuccess){
            uploadCount++;
            uploadedImages.add(url);
        }
        // The request goes out only when every photo has uploaded. With three photos and all three
        // succeeding, the third callback brings uploadCount to 3 and submits. If one fails, the
        // count stops at 2 and nothing is sent.
        if (uploadCount == selectedImages.size()){
            // 上传完毕，通知后台
            submitRepair();
        }
    }

    @Override
    public void onCommitSuccess(String msgId) {
        // The success toast is shown and the screen closed; msgId is not used here.
        ToastUtils.showToast("提交成功");
        finish();
    }

    /**
     * Runs only after the submit checks have passed, so houseId, householderId, repairType,
     * content and both visit times are all set.
     */
    private void submitRepair(){
        RepairCommitReq req = new RepairCommitReq();
        req.setUserId(AppSettings.getUserId());
        req.setHouseId(houseId);
        req.setHouseholerId(householderId);
        String typeCode = "";
        // Maps each display label from initTypePicker to the type code sent to the server.
        switch (repairType){
            case "水电煤气":
                typeCode = "WATER_ELECTRIC_GAS";
                break;
            case "家电家具":
                typeCode = "HOME_ELECTRICAL_EQUIPMENT";
                break;
            case "电梯":
                typeCode = "ELEVATOR";
                break;
            case "门禁":
                typeCode = "ENTRANCE_GUARD";
                break;
            case "公共设施":
                typeCode = "COMMON_DEVICE";
                break;
            case "物业设备":
                typeCode = "ESATE_DEVICE";
                break;
            case "其他报修":
                typeCode = "OTHERS";
                break;
            default:
                break;
        }

        req.setRepairType(typeCode);
        req.setContent(content);
        req.setVisitStartTime(visitStartTime);
        req.setVisitEndTime(visitEndTime);
        // The list holds only the URLs of successful uploads, in the order their callbacks
        // arrived.
        req.setImages(uploadedImages);
        presenter.commitRepair(req);
    }

    @Override
    public void onHouseListLoaded(List<MyHouseListResp> housesList) {
        // Both lists are cleared first so that a reload replaces the old houses instead of
        // appending to them.
        houses.clear();
        communityNames.clear();
        // A null or empty list shows the empty page and hides the repair-record link.
        if (null == housesList || housesList.size() <= 0){
            showNoData();
            repairRecordView.setVisibility(View.GONE);
        }else {
            showContent();
            houses.addAll(housesList);
            // 判断需不需要隐藏三角图标
            if (1 == housesList.size()){
                MyHouseListResp house = houses.get(0);
                houseId = house.getHouseId();
                householderId = house.getHouseholderId();
                StringBuilder builder = new StringBuilder();
                String communityName = house.getCommunityName();
                if (!TextUtils.isEmpty(communityName)){
                    builder.append(communityName);
                }
                String houseName = house.getHouseName();
                if (!TextUtils.isEmpty(houseName)){
                    builder.append(houseName);
                }
                communityNameView.setText(builder.toString());
                communityNameView.setTextColor(ContextCompat.getColor(this, R.color.black00));
                chooseIcon.setVisibility(View.GONE);
            }else {
                chooseIcon.setVisibility(View.VISIBLE);
            }
            // A label is built for every house, even in the single-house case, so communityNames
            // stays index-aligned with houses.
            for (MyHouseListResp house : houses){
                StringBuilder builder = new StringBuilder();
                String communityName = house.getCommunityName();
                if (!TextUtils.isEmpty(communityName)){
                    builder.append(communityName);
                }
                String houseName = house.getHouseName();
                if (!TextUtils.isEmpty(houseName)){
                    builder.append(houseName);
                }
                communityNames.add(builder.toString());
            }
            // The picker rows are refreshed from the new labels, and the repair-record link is
            // shown again.
            villagePicker.setPicker(communityNames);
            repairRecordView.setVisibility(View.VISIBLE);
        }
    }
}
