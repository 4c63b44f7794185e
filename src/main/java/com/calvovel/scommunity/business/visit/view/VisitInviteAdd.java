/*
 * Runs a form for inviting a visitor to one of the user's houses. onCreate reads the intent, wires
 * the views, builds both pickers and then asks the presenter for the house list, which comes back
 * in showHouseList. Every input callback stores its value in a field and calls updateSubmitState,
 * which enables submit only when each required field is set. Submit sends a VisitorAddReq through
 * presenter.addVisitor, and showAddResult then opens VisitDetail with a VisitorListDataResp built
 * from the same fields.
 */
package com.calvovel.scommunity.business.visit.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.calvovel.sclib.dialog.base.OnItemClickListener;
import com.calvovel.sclib.dialog.preset.SelectDialog;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.visit.bean.VisitorAddReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListDataResp;
import com.calvovel.scommunity.business.visit.contract.HouseListContract;
import com.calvovel.scommunity.business.visit.presenter.VisitorPresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.KeyboardUtils;
import com.calvovel.scommunity.utils.LoginChecker;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitInviteAdd extends BaseActivity<VisitorPresenter> implements View.OnClickListener, HouseListContract.HouseListView {
    private ScrollView scrollView;
    private LinearLayout carNumLayout;
    private TextView recordNumText, communityText, validUntilText, visitTimeText, driveText, submitButton, pickerTitleText;
    private EditTextWithDel nameEdit, phoneEdit, numberEdit;
    private EditText adviceEdit;
    private ImageView houseChooseIcon;
    private Button numberButton;
    private InputView inputView;
    /**
     * One timePicker serves both time rows: the row passed to show(v) comes back as v in the
     * select callback, and its id decides whether beginTime or endTime is written.
     */
    private OptionsPickerView timePicker, villagePicker;
    /**
     * These start empty and are replaced in initTimePicker before the picker receives them, so the
     * time callback always indexes the replaced lists.
     */
    private List<String> visitorNames = new ArrayList<>();
    private List<String> visitorPhones = new ArrayList<>();
    private List<String> visitorTimes = new ArrayList<>();
    /**
     * Both strings are the dialog items and also the case labels in showDriveSelectDialog; being
     * final and set from literals makes them constant variables, which a switch case requires.
     */
    private final String yesText = "是";
    private final String noText = "否";
    /**
     * These house details are copied from the chosen house but are not sent in the request; they
     * are only carried into showAddResult for the detail screen.
     */
    private String houseNo, communityName, buildingName, houseName;
    /**
     * Boxed so a missing unit or floor from the house response is kept as null and passed on
     * unchanged.
     */
    private Integer unitNo;
    private Integer floor;

    private boolean isFromOther;//是否从其他界面跳转过来

    //数据
    private List<MyHouseListResp> houseList = new ArrayList<>();
    private List<String> houseNames = new ArrayList<>();
    /**
     * -1 marks "no house chosen"; updateSubmitState keeps submit disabled while any of these three
     * ids is still -1.
     */
    private int communityId = -1;
    private int houseId = -1;
    private int householderId = -1;
    /**
     * visitorNumText stays as text while typing and is parsed to an int only on submit, where a
     * non-numeric value is rejected.
     */
    private String visitorName, visitorPhone, visitorNumText, carNo, remark, beginTime, endTime;
    /**
     * -1 means the drive dialog has not been answered yet, which also blocks submit.
     */
    private int driveFlag = -1;//是否自驾 0：否 1：是
    private PopupKeyboard keyboard;

    @Override
    protected void initView() {
        // requestHouseList and the submit branch both call this presenter, so it has to be
        // assigned before either runs.
        this.presenter = new VisitorPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_visitinvite_add;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must exist before the pickers and before showHouseList writes
        // to communityText, houseChooseIcon and villagePicker.
        initIntent();
        initViews();
        initTimePicker();
        initVillagePicker();
        requestHouseList();
    }
    private void initIntent() {
        Intent intent = getIntent();
        // With no extra the flag stays false; it is not used on this screen and is only forwarded
        // to VisitDetail.
        if (intent != null) {
            isFromOther = intent.getBooleanExtra("isFromOther", false);
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_commtoolbar_name = (TextView) findViewById(R.id.tv_commtoolbar_name);
        tv_commtoolbar_name.setText(R.string.visit_invite);
        // This image and text appear when showHouseList calls showNoData for a null or empty list.
        setNoDataImage(R.drawable.blank_page_authentication);
        setNoDataText("请前往物业管理处登记您的房屋~");
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        inputView = (InputView) findViewById(R.id.input_view);
        // The plate keyboard pops up for inputView; with the OK key hidden, a plate is accepted
        // through the completion callback rather than a confirm key.
        keyboard = new PopupKeyboard(this);
        keyboard.attach(inputView, this);
        keyboard.getKeyboardEngine().setHideOKKey(true);
        // The button with id number_8 inside the input view is restyled and used as the lock-type
        // proxy: it is hidden when onNumberTypeChanged reports isUp true and shown otherwise.
        numberButton = (Button) inputView.findViewById(R.id.number_8);
        numberButton.setBackground(ContextCompat.getDrawable(this, R.drawable.new_engle));
        keyboard.getController()
                .setDebugEnabled(false)
                .setSwitchVerify(false)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(numberButton) {
                    @Override
                    public void onNumberTypeChanged(boolean isUp) {
                        super.onNumberTypeChanged(isUp);
                        if (isUp) {
                            numberButton.setVisibility(View.GONE);
                        } else {
                            numberButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
        inputView.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int kbType) {
                // Only a selected field of type 0 triggers the scroll; other types leave the
                // position as it is.
                if (kbType == 0) {
                    scrollToBottom();
                }
            }
        });
        keyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String text, boolean isCompleted) {
                // A completed plate only closes the keyboard here; the value is stored by
                // onCompleted below.
                if (isCompleted) {
                    keyboard.dismiss(VisitInviteAdd.this);
                } else {
                    // An edited plate counts again only once it is completed or confirmed.
                    carNo = null;
                    updateSubmitState();
                }
            }

            @Override
            public void onCompleted(String text, boolean isCompleted) {
                keyboard.dismiss(VisitInviteAdd.this);
                // carNo is set only in this callback. The other callback clears it while the plate
                // is incomplete, so a plate counts only once it reaches this one.
                carNo = text;
                updateSubmitState();
            }
        });

        adviceEdit = (EditText) findViewById(R.id.et_advice);
        recordNumText = (TextView) findViewById(R.id.tv_record_num);        // 字数统计
        // The counter shows the untrimmed length while remark keeps the trimmed text, so "  hi"
        // shows 4/100 but stores "hi"; the 100 is only a label and is not checked here.
        adviceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means a remark of only spaces is stored as empty, and updateSubmitState
                // then keeps submit disabled.
                remark = s.toString().trim();
                recordNumText.setText(s.length() + "/" + "100");
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nameEdit = (EditTextWithDel) findViewById(R.id.et_name);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As with the remark, a name of only spaces becomes empty and blocks submit.
                visitorName = s.toString().trim();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        phoneEdit = (EditTextWithDel) findViewById(R.id.et_phone);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Besides being non-empty, the phone must also pass LoginChecker.isValidPhone
                // before submit is enabled.
                visitorPhone = s.toString().trim();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        numberEdit = (EditTextWithDel) findViewById(R.id.et_number);
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked while typing; text such as "3a" still enables submit
                // and is rejected by the parse in onClick.
                visitorNumText = s.toString().trim();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        carNumLayout = (LinearLayout) findViewById(R.id.ll_input_car_num);

        visitTimeText = (TextView) findViewById(R.id.tv_visit_time);
        validUntilText = (TextView) findViewById(R.id.tv_valid_until);
        driveText = (TextView) findViewById(R.id.tv_drive_or_not);
        houseChooseIcon = (ImageView) findViewById(R.id.iv_house_choose);
        communityText = (TextView) findViewById(R.id.tv_community_name);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        // These rows have no handlers of their own; onClick dispatches them by view id.
        findViewById(R.id.ll_visit_time).setOnClickListener(this);
        findViewById(R.id.ll_valid_time).setOnClickListener(this);
        findViewById(R.id.ll_drive_or_not).setOnClickListener(this);
        findViewById(R.id.ll_house).setOnClickListener(this);
    }

    /**
     * On selection the chosen house fills every house field. The label joins community name and
     * house name with no separator and skips empty parts, so "X" and "Y" give "XY".
     */
    private void initVillagePicker() {
        villagePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes houseList directly because houseNames, the picker's data, is
                // built in the same order in showHouseList.
                MyHouseListResp item = houseList.get(options1);
                StringBuilder sb = new StringBuilder();
                communityName = item.getCommunityName();
                if (!TextUtils.isEmpty(communityName)) {
                    sb.append(communityName);
                }
                buildingName = item.getBuildingName();
                unitNo = item.getUnitNo();
                floor = item.getFloor();
                houseNo = item.getHouseNo();

                houseName = item.getHouseName();
                if (!TextUtils.isEmpty(houseName)) {
                    sb.append(houseName);
                }
                communityText.setText(sb.toString());
                communityText.setTextColor(ContextCompat.getColor(VisitInviteAdd.this, R.color.black00));
                communityId = item.getCommunityId();
                houseId = item.getHouseId();
                householderId = item.getHouseholderId();
                updateSubmitState();
            }
        })

                .setLayoutRes(R.layout.pickerview_village, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvSure = v.findViewById(R.id.tv_sure);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData delivers the current wheel position to
                                // onOptionsSelect, and only then is the picker closed, so the
                                // selection is applied before dismissal.
                                villagePicker.returnData();
                                villagePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                villagePicker.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false).setOutSideCancelable(false)
                .setSubmitColor(ContextCompat.getColor(VisitInviteAdd.this, R.color.blue))
                .setCancelColor(ContextCompat.getColor(VisitInviteAdd.this, R.color.gray00))
                .build();
    }

    /**
     * 加载房屋列表
     */
    private void requestHouseList() {//加载房屋列表
        // The user id comes from AppSettings; the reply arrives asynchronously in showHouseList.
        MyHouseListReq request = new MyHouseListReq();
        request.setUserId(AppSettings.getUserId());
        presenter.getMyHouseList(request);
    }

    /**
     * 根据条件更新提交按钮是否可用
     **/
    private void updateSubmitState() {
        // The checks run in a fixed order and the first one that fails disables submit and
        // returns, so the button is enabled only if every check passes. Each input callback calls
        // this after storing its value.
        if (houseId == -1) {
            submitButton.setEnabled(false);
            return;
        }
        if (communityId == -1) {
            submitButton.setEnabled(false);
            return;
        }
        if (householderId == -1) {
            submitButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(visitorName)) {
            submitButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(visitorPhone) || !LoginChecker.isValidPhone(visitorPhone)) {
            submitButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(visitorNumText)) {
            submitButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(beginTime)) {
            submitButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            submitButton.setEnabled(false);
            return;
        }
        if (-1 == driveFlag) {
            submitButton.setEnabled(false);
            return;
        }
        // A plate is required only when driving; with driveFlag 0 an empty or stale carNo does not
        // block submit.
        if (1 == driveFlag) {
            if (TextUtils.isEmpty(carNo)) {
                submitButton.setEnabled(false);
                return;
            }
        }
        // The remark is mandatory as well; an empty remark keeps submit disabled even when all
        // else is filled.
        if (TextUtils.isEmpty(remark)) {
            submitButton.setEnabled(false);
            return;
        }
        submitButton.setEnabled(true);
    }

    private Handler handler = new Handler();

    //滚动到页面底部
    private void scrollToBottom() {
        // Posting runs the scroll on a later turn of the main loop rather than inside the
        // field-selection callback that triggered it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_drive_or_not:
                showDriveSelectDialog();
                break;
            case R.id.ll_valid_time:
                // The soft keyboard is hidden and the shared picker's title is set for the row
                // before showing; passing v lets the callback tell the two rows apart.
                KeyboardUtils.hideSoftInput(VisitInviteAdd.this, v);
                pickerTitleText.setText("请选择有效期时间");
                timePicker.show(v);
                break;
            case R.id.ll_visit_time:
                KeyboardUtils.hideSoftInput(VisitInviteAdd.this, v);
                pickerTitleText.setText("请选择到访时间");
                timePicker.show(v);
                break;
            case R.id.tv_submit:
                // Reaching here means updateSubmitState passed, but the visitor count still has to
                // parse, so the request can be abandoned below.
                VisitorAddReq req = new VisitorAddReq();
                req.setHouseId(houseId);
                req.setCommunityId(communityId);
                req.setVisitorName(visitorName);
                req.setVisitorTel(visitorPhone);
                try {
                    // "3" parses to 3; "3a" or a value beyond int range such as "99999999999"
                    // throws, shows the toast and returns without sending anything.
                    req.setVisitorNum(Integer.parseInt(visitorNumText));//number
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.show("来访人数请输入纯数字");
                    return;
                }
                // A visitor who does not drive has no plate, even if one was typed before.
                req.setCarNo(1 == driveFlag ? carNo : null);
                req.setRemark(remark);
                req.setBeginTime(beginTime);
                req.setEndTime(endTime);
                req.setUserId(AppSettings.getUserId());
                req.setHouseholderId(householderId);
                presenter.addVisitor(req);
                break;
            case R.id.ll_house:
                if (houseList == null) {
                    return;
                }
                // With exactly one house it was selected automatically in showHouseList, so the
                // row ignores taps and the picker is never opened.
                if (1 == houseList.size()) {
                    return;
                }
                KeyboardUtils.hideSoftInput(VisitInviteAdd.this, v);
                villagePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * Offers the two strings as a bottom dialog. "Yes" sets driveFlag to 1 and shows the plate
     * row; "No" sets it to 0, hides the row and closes the plate keyboard, leaving carNo in place
     * but ignored.
     */
    private void showDriveSelectDialog() {
        ArrayList<String> items = new ArrayList<>();
        items.add(yesText);
        items.add(noText);
        new SelectDialog.Builder()
                .setGravity(Gravity.BOTTOM)
                .setTitle("请选择是否驾车")
                .setTitleColor(ContextCompat.getColor(this, R.color.gray10))
                .setItems(items)
                .setCancelText("取消")
                .build()
                .setItemListener(new OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item) {
                        switch (item) {
                            case yesText:
                                driveFlag = 1;
                                carNumLayout.setVisibility(View.VISIBLE);
                                break;
                            case noText:
                                carNumLayout.setVisibility(View.GONE);
                                driveFlag = 0;
                                keyboard.dismiss(VisitInviteAdd.this);
                                break;
                            default:
                                break;
                        }
                        // The row shows the chosen item text, and updateSubmitState re-evaluates
                        // with the new driveFlag, which may now require or drop the plate.
                        driveText.setText(item);
                        driveText.setTextColor(ContextCompat.getColor(VisitInviteAdd.this, R.color.black00));
                        updateSubmitState();
                    }
                })
                .show(getSupportFragmentManager(), "driveSelectDialog");
    }

    /**
     * Builds the shared time picker and fills its three columns; the result string formed in the
     * callback is written to beginTime or endTime depending on the row that opened it.
     */
    private void initTimePicker() {//时间选择
        timePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1, options2 and options3 index the first, second and third column lists
                // in the order passed to setNPicker.
                String year = visitorNames.get(options1);
                String month = visitorPhones.get(options2);
                String day = visitorTimes.get(options3);
                StringBuilder time = new StringBuilder();
                // The columns come from getDateList, getHourList and getMinuteList and are joined as "<col1>
                // <col2>:<col3>". For example, "A", "B" and "C" give "A B:C".
                time.append(year).append(" ").append(month).append(":").append(day);
                switch (v.getId()) {
                    case R.id.ll_visit_time:
                        visitTimeText.setText(time.toString());
                        visitTimeText.setTextColor(ContextCompat.getColor(VisitInviteAdd.this, R.color.black00));
                        // The label is set from time before ":00" is appended. The row therefore
                        // shows "A B:C", while beginTime stores "A B:C:00". Swapping these two
                        // lines would show the suffix on screen.
                        beginTime = time.append(":00").toString();
                        break;
                    case R.id.ll_valid_time:
                        validUntilText.setText(time.toString());
                        validUntilText.setTextColor(ContextCompat.getColor(VisitInviteAdd.this, R.color.black00));
                        endTime = time.append(":00").toString();
                        break;
                    default:
                        break;
                }
                updateSubmitState();
            }
        })
                .setLayoutRes(R.layout.pickerview_data, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvSure = v.findViewById(R.id.tv_sure);
                        // The title view is kept so onClick can change the heading before each
                        // show of this shared picker.
                        pickerTitleText = v.findViewById(R.id.tv_title);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setSubmitColor(ContextCompat.getColor(VisitInviteAdd.this, R.color.blue))
                .setCancelColor(ContextCompat.getColor(VisitInviteAdd.this, R.color.gray00))
                .build();

        //时间选择器 ，自定义布局
        visitorNames = DateUtils.getDateList();
        visitorPhones = DateUtils.getHourList();
        visitorTimes = DateUtils.getMinuteList();
        // visitorNames, visitorPhones and visitorTimes hold the date, hour and minute column values
        // here. The time callback reads them by options1, options2 and options3.
        timePicker.setNPicker(visitorNames, visitorPhones, visitorTimes);
    }

    @Override
    public void showAddResult(String qrCode) {
        ToastUtils.show("访客邀请成功");
        Intent intent = new Intent(this, VisitDetail.class);
        VisitorListDataResp visitorListDataResp = new VisitorListDataResp();
        visitorListDataResp.setHouseId(houseId);
        visitorListDataResp.setHouseNo(houseNo);
        visitorListDataResp.setCommunityId(communityId);
        visitorListDataResp.setCommunityName(communityName);
        visitorListDataResp.setVisitorName(visitorName);
        visitorListDataResp.setVisitorTel(visitorPhone);
        visitorListDataResp.setVisitorNum(Integer.parseInt(visitorNumText));
        // The same driving rule as the request: without driving, no plate is passed on.
        visitorListDataResp.setCarNo(1 == driveFlag ? carNo : null);
        visitorListDataResp.setRemark(remark);
        visitorListDataResp.setBeginTime(beginTime);
        visitorListDataResp.setEndTime(endTime);
        visitorListDataResp.setQrCode(qrCode);
        visitorListDataResp.setHouseName(houseName);
        visitorListDataResp.setBuildingName(buildingName);
        visitorListDataResp.setUnitNo(unitNo);
        visitorListDataResp.setFloor(floor);
        intent.putExtra("visitorListDataResp", visitorListDataResp);
        // The flag read in initIntent is handed on unchanged so the detail screen receives it.
        intent.putExtra("isFromOther", isFromOther);
        startActivityAndFinish(intent);
    }

    @Override
    public void showHouseList(List<MyHouseListResp> houseList) {
        this.houseList.clear();
        houseNames.clear();
        if (houseList != null && houseList.size() > 0) {
            showContent();
            this.houseList.addAll(houseList);
            if (1 == houseList.size()) {
                MyHouseListResp houseListResp = this.houseList.get(0);
                communityId = houseListResp.getCommunityId();
                houseId = houseListResp.getHouseId();
                householderId = houseListResp.getHouseholderId();

                StringBuilder sbAddress = new StringBuilder();
                communityName = houseListResp.getCommunityName();
                if (!TextUtils.isEmpty(communityName)) {
                    sbAddress.append(communityName);
                }
                buildingName = houseListResp.getBuildingName();
                unitNo = houseListResp.getUnitNo();
                floor = houseListResp.getFloor();
                houseNo = houseListResp.getHouseNo();
                houseName = houseListResp.getHouseName();
                if (!TextUtils.isEmpty(houseName)) {
                    sbAddress.append(houseName);
                }
                communityText.setText(sbAddress.toString());
                communityText.setTextColor(ContextCompat.getColor(this, R.color.black00));

                houseChooseIcon.setVisibility(View.GONE);
            } else {
                houseChooseIcon.setVisibility(View.VISIBLE);
            }
            // houseNames is filled in the same order as houseList, which keeps the picker's
            // options1 pointing at the matching house.
            for (MyHouseListResp resp : this.houseList) {
                StringBuilder sbHouseName = new StringBuilder();
                String communityName = resp.getCommunityName();
                if (!TextUtils.isEmpty(communityName)) {
                    sbHouseName.append(communityName);
                }
                String houseName = resp.getHouseName();
                if (!TextUtils.isEmpty(houseName)) {
                    sbHouseName.append(houseName);
                }
                houseNames.add(sbHouseName.toString());
            }
            // setPicker takes a single column here, so only options1 is meaningful in the house
            // callback.
            villagePicker.setPicker(houseNames);
        } else {
            showNoData();
        }
    }
}
