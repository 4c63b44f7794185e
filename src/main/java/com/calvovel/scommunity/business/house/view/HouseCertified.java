/*
 * Lets the signed-in user apply for certification on a house, either fresh or by resubmitting a
 * failed or rejected record. If an AuditRecordDTO arrives in the intent, its community, house,
 * role, name and ID number are prefilled, and the community and house pickers stay inactive.
 * Without one, the user picks a community, then a house, in child activities whose results come
 * back through onActivityResult. Every input change runs refreshSubmitState, so the submit button
 * is enabled only while isFormValid holds. Submitting sends an AuditHouseReqDTO through
 * HouseCertifiedPresenter. onAuditResult then may store the house locally as the current house and
 * either shows a dialog or opens MainActivity, based on the server's audit result.
 */
package com.calvovel.scommunity.business.house.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.sclib.dialog.base.OnItemClickListener;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.sclib.dialog.preset.SelectDialog;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.bean.MyAppHouseDB;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.house.bean.AuditHouseReqDTO;
import com.calvovel.scommunity.business.house.bean.AuditHouseRespDTO;
import com.calvovel.scommunity.business.house.bean.AuditRecordDTO;
import com.calvovel.scommunity.business.house.contract.HouseCertifiedContract;
import com.calvovel.scommunity.business.house.presenter.HouseCertifiedPresenter;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.IdCardUtils;
import com.calvovel.scommunity.utils.OnInputListener;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 房屋认证
 */

public class HouseCertified extends BaseActivity<HouseCertifiedPresenter>
        implements View.OnClickListener, HouseCertifiedContract.HouseCertifiedView {
    private ImageView chooseVillageIcon;//选择小区图标
    private ImageView chooseHouseIcon;//选择房号图标
    private TextView communityNameView;//小区视图
    /**
     * -1 means no community has been chosen yet. isFormValid and the house picker both check for
     * this value.
     */
    private int communityId = -1;//小区id
    private TextView houseNumView;//房号视图
    /**
     * -1 means no house has been chosen. It is reset to -1 whenever a new community is picked.
     */
    private int houseId = -1;// 房屋ID
    private TextView identityView;//身份视图
    private EditTextWithDel nameInput;//姓名输入框
    private EditTextWithDel identityCardInput;//证件号码
    /**
     * Same coding as the dialog and the record: 0 is owner (业主), 1 is family (家属), 2 is tenant
     * (租客), and -1 is not chosen.
     */
    private int houseRole = -1;//身份
    private String phoneNumber;//手机号码
    private TextView submitButton;//提交按钮
    private String realName;//真实姓名
    private String identityCardNum;//身份证
    private int userId;//用户id

    private String communityName;//小区名称
    private String buildingName;//楼栋名称
    /**
     * Set only by the house picker result. On a resubmission it keeps the value it had before,
     * which may be null, and that is the value later written into the local house.
     */
    private String houseNo;
    private String houseNoDesc;

    /**
     * Copied from the incoming record's role, or left at -1 when there is no record. It decides
     * the title, the button text, and whether a role is prefilled.
     */
    private int initialRole = -1;//身份
    /**
     * A non-null value means this is a resubmission: fields are prefilled, and the community and
     * house can no longer be picked.
     */
    private AuditRecordDTO auditRecord;

    @Override
    protected void initView() {
        presenter = new HouseCertifiedPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent data has to be loaded first, because initViews picks the title from initialRole
        // and fillRecordInfo reads auditRecord.
        loadIntentData();
        initViews();
        fillRecordInfo();
    }

    private void loadIntentData() {
        // Loads the stored personal data for the signed-in user. The phone number is shown
        // read-only, and the id is sent as userId with the request.
        MyPeronalDataDB myPeronalDataDB = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
        phoneNumber = myPeronalDataDB.getPhoneNum();
        userId = myPeronalDataDB.getId();
        Intent intent = getIntent();
        if (null != intent) {
            auditRecord = (AuditRecordDTO) intent.getSerializableExtra("auditRecordDTO");
            if(auditRecord !=null) {
                initialRole = auditRecord.getRole();
            }
        }
    }

    private void initViews() {
        submitButton = findViewById(R.id.tv_submit);
        // Starts disabled. Only refreshSubmitState turns it on, after isFormValid passes.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        // 设置Toolbar
        TextView titleView = findViewById(R.id.tv_commtoolbar_name);
        // Role 0 (owner) means automatic certification failed, and roles 1 or 2 mean the owner
        // rejected the request. A missing record (-1) gets the normal title and button text.
        switch (initialRole) {
            case 0:
                titleView.setText("认证失败");
                submitButton.setText("确认无误，再次发起认证");
                break;
            case 1:
            case 2:
                titleView.setText("被驳回");
                submitButton.setText("再次发起认证");
                break;
            default:
                titleView.setText(R.string.house_certified);
                submitButton.setText(R.string.submit);
                break;
        }
        findViewById(R.id.iv_back).setOnClickListener(this);

        communityNameView = findViewById(R.id.tv_community_name);
        chooseVillageIcon = findViewById(R.id.iv_community_choose);

        houseNumView = findViewById(R.id.tv_house_num);
        chooseHouseIcon = findViewById(R.id.iv_house_choose);

        identityView = findViewById(R.id.tv_identity);
        // The role stays selectable in both modes, but the community and house rows get click
        // listeners only when there is no record.
        identityView.setOnClickListener(this);

        TextView phoneNumView = findViewById(R.id.tv_phone_num);
        phoneNumView.setText(phoneNumber);

        nameInput = findViewById(R.id.etwd_real_name);
        nameInput.setOnInputListener(new OnInputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores trimmed text on every keystroke, so "  Tom " is kept as "Tom". It then
                // re-runs validation, so the button follows the input as it changes.
                realName = s.toString().trim();
                refreshSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        identityCardInput = findViewById(R.id.etwd_id);
        identityCardInput.setOnInputListener(new OnInputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same as the name field: the trimmed ID number is stored and validation runs
                // again on each change.
                identityCardNum = s.toString().trim();
                refreshSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 填充信息
     */
    private void fillRecordInfo() {
        // 身份角色
        if(-1 !=initialRole) {
            String role = "";
            switch (initialRole) {
                case 0:// 业主
                    role = "业主";
                    break;
                case 1:// 家属
                    role = "家属";
                    break;
                case 2:// 租客
                    role = "租客";
                    break;
                default:
                    break;
            }
            identityView.setText(role);
            // Setting houseRole here lets the form pass its role check without the user opening
            // the role dialog.
            houseRole = initialRole;
            highlightView(identityView);
        }
        if(null != auditRecord){
            houseId = auditRecord.getHouseId();
            StringBuilder sb = new StringBuilder();
            // The fields are set too, so a resubmission saves the record's house locally. Example:
            // "3栋" and "201" show as "3栋 201", and an empty part is skipped.
            buildingName = auditRecord.getBuildingName();
            if(!TextUtils.isEmpty(buildingName)){
                sb.append(buildingName).append(" ");
            }
            houseNoDesc = auditRecord.getHouseNoDesc();
            if(!TextUtils.isEmpty(houseNoDesc)){
                sb.append(houseNoDesc);
            }
            houseNumView.setText(sb.toString());
            highlightView(houseNumView);
            communityName = auditRecord.getCommunityName();
            communityNameView.setText(communityName);
            communityId = auditRecord.getCommunityId();
            highlightView(communityNameView);
            nameInput.setText(auditRecord.getName());
            identityCardInput.setText(auditRecord.getIdentityCardNum());
            // The icons are hidden and no click listener is attached, so the prefilled community
            // and house cannot be changed.
            chooseHouseIcon.setVisibility(View.INVISIBLE);
            chooseVillageIcon.setVisibility(View.INVISIBLE);
        } else {
            chooseHouseIcon.setVisibility(View.VISIBLE);
            chooseVillageIcon.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_village).setOnClickListener(this);
            findViewById(R.id.ll_house).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回
                finish();
                break;
            case R.id.ll_village:// 选择小区
                Intent intent = new Intent(this, SelectVillageNum.class);
                // Request code 1 is matched in onActivityResult to read back communityId and
                // communityName.
                startActivityForResultWithAnim(intent, 1);
                break;
            case R.id.ll_house:// 选择房号
                // The house list depends on the chosen community, so the house picker is blocked
                // until a community id exists.
                if (-1 == communityId) {
                    ToastUtils.show("请先选择小区");
                    return;
                }
                Intent selectHouseIntent = new Intent(this, SelectHouseNum.class);
                selectHouseIntent.putExtra("communityId", communityId);
                // Request code 2 comes back with houseId, buildingName, houseNo and houseNoDesc.
                startActivityForResultWithAnim(selectHouseIntent, 2);
                break;
            case R.id.tv_identity:// 选择身份
                final ArrayList<String> houseIdentityList = new ArrayList<>();
                houseIdentityList.add("业主");
                houseIdentityList.add("家属");
                houseIdentityList.add("租客");
                SelectDialog.Builder dialogBuilder = new SelectDialog.Builder();
                dialogBuilder.setGravity(Gravity.BOTTOM).setTitle("选择身份")
                        .setItems(houseIdentityList).setCancelText(getString(R.string.cancel)).build()
                        .setItemListener(new OnItemClickListener<String>() {
                            @Override
                            public void onItemClick(String body) {
                                // Maps the chosen label back to the role code. An unknown label
                                // leaves houseRole unchanged but still shows that label.
                                switch (body) {
                                    case "业主":
                                        houseRole = 0;
                                        break;
                                    case "家属":
                                        houseRole = 1;
                                        break;
                                    case "租客":
                                        houseRole = 2;
                                        break;
                                    default:
                                        break;
                                }
                                identityView.setText(body);
                                highlightView(identityView);
                                refreshSubmitState();
                            }
                        })
                        .show(getSupportFragmentManager(), "identitySelectDialog");
                break;
            case R.id.tv_submit:// 提交
                // 身份信息是否发生变更
                if(isIdentityChanged()){
                    submitAudit();
                } else {
                    showConfirmChangeDialog();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 身份信息是否发生变更
     */
    private boolean isIdentityChanged() {
        // Example: record role 1, name and ID equal to the inputs, and houseRole 1, returns false,
        // which leads to the confirm dialog. Changing only the name returns true. The button is
        // enabled only after isFormValid, so realName and identityCardNum are non-empty here.
        if(null != auditRecord){
            if(auditRecord.getRole() != houseRole){
                return true;
            }
            if(!identityCardNum.equals(auditRecord.getIdentityCardNum())){
                return true;
            }
            if(!realName.equals(auditRecord.getName())){
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 提交审核
     */
    private void submitAudit() {
        AuditHouseReqDTO auditHouseReqDTO = new AuditHouseReqDTO();
        auditHouseReqDTO.setHouseId(houseId);
        auditHouseReqDTO.setHouseRole(houseRole);
        auditHouseReqDTO.setIdentityCardNum(identityCardNum);
        auditHouseReqDTO.setRealName(realName);
        // The identity card type is always sent as 0.
        auditHouseReqDTO.setIdentityCardType(0);
        auditHouseReqDTO.setUserId(userId);
        presenter.auditHouse(auditHouseReqDTO);
    }

    /**
     * 提示确认是否变更
     */
    private void showConfirmChangeDialog() {
        ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder();
        dialogBuilder.setTitle("温馨提示")
                .setMessage("您提交的信息没有发生任何变更，确认提交么？")
                .setLeftText(getString(R.string.cancel))
                .setRightText("确认")
                .build()
                .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                    @Override
                    public void onButtonClick(Boolean aBoolean) {
                        // Only the right-hand "确认" button passes true and submits. Cancel does
                        // nothing.
                        if (aBoolean) {
                            submitAudit();
                        }
                    }
                })
                .show(getSupportFragmentManager(), "InfoChangeDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a null data intent is skipped; the result code is never checked.
        switch (requestCode) {
            case 1:// 选择小区
                if (null != data) {
                    communityId = data.getIntExtra("communityId", -1);
                    communityName = data.getStringExtra("communityName");
                    communityNameView.setText(communityName);
                    highlightView(communityNameView);
                    // The previous house belongs to the old community, so every house field is
                    // cleared. The text goes back to "please select" in normal color, and the form
                    // stays invalid until a new house is picked.
                    houseId = -1;
                    buildingName="";
                    houseNo="";
                    houseNoDesc="";
                    houseNumView.setText(R.string.pls_select);
                    resetViewColor(houseNumView);
                    refreshSubmitState();
                }
                break;
            case 2:// 选择房号
                if (null != data) {
                    houseId = data.getIntExtra("houseId", -1);
                    buildingName = data.getStringExtra("buildingName");
                    houseNo = data.getStringExtra("houseNo");
                    houseNoDesc = data.getStringExtra("houseNoDesc");
                    // Example: building "3栋" and description "201" display as "3栋 201".
                    houseNumView.setText(buildingName + " " + houseNoDesc);
                    highlightView(houseNumView);
                    refreshSubmitState();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新提交状态
     */
    private void refreshSubmitState() {
        if (isFormValid()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * 验证表单输入
     *
     * @return 表单输入是否通过验证
     */
    private boolean isFormValid() {
        // Checks run in order: community, house, role, name, ID text, then ID validity. The first
        // one that fails disables submit.
        if (communityId == -1) {
            return false;
        }

        if (houseId == -1) {
            return false;
        }

        if (houseRole == -1) {
            return false;
        }

        if (TextUtils.isEmpty(realName)) {
            return false;
        }

        if (TextUtils.isEmpty(identityCardNum)) {
            return false;
        }

        // The format check runs last, only after the ID text is known to be non-empty.
        boolean isValidIdentityNumber = IdCardUtils.isValidIdCard(identityCardNum);
        if (!isValidIdentityNumber) {
            return false;
        }
        return true;
    }

    /**
     * 突出显示文字
     */
    private void highlightView(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(this, R.color.gray_select));
    }

    /**
     * 重置视图颜色
     */
    private void resetViewColor(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(this, R.color.gray00));
    }

    @Override
    public void onSubmitResult(boolean isSuccess) {
        if(isSuccess){
            // The personal data is read before clearAll, then written back through save together
            // with the newly built current house, which uses this screen's house fields.
            MyPeronalDataDB personalData = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
            // 重新设置当前房屋
            personalData.setCurrentHouseId((long) houseId);
            PersonalDataRepository.clearAll();
            MyAppHouseDB curHouse = new MyAppHouseDB();
            curHouse.setId((long) houseId);
            curHouse.setCommunityName(communityName);
            curHouse.setCommunityId(communityId);
            curHouse.setHouseNoDesc(houseNoDesc);
            curHouse.setHouseNo(houseNo);
            personalData.setCurrentHouse(curHouse);
            PersonalDataRepository.save(personalData, curHouse);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onAuditResult(AuditHouseRespDTO result, boolean isSuccess) {
        if(isSuccess){
            MyPeronalDataDB personalData = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
            boolean isFirstHouse;
            Long currentHouseId = personalData.getCurrentHouseId();
            // A null or 0 current house id means this is the user's first house. It is made
            // current locally once the certification has passed.
            if(null == currentHouseId || 0== currentHouseId.intValue()){
                isFirstHouse = true;
            }else {
                isFirstHouse = false;
            }

            // Only a first house whose certification came back passed (result 1) is stored locally
            // as the current house. A pending or rejected result stores nothing.
            if(isFirstHouse && 1 == result.getAuditResult()){
                // 设置第一个房屋
                MyAppHouseDB currentHouse = new MyAppHouseDB();
                currentHouse.setId((long) houseId);
                currentHouse.setHouseNo(houseNo);
                currentHouse.setCommunityName(communityName);
                currentHouse.setCommunityId(communityId);
                currentHouse.setHouseNoDesc(houseNoDesc);
                personalData.setCurrentHouseId((long) houseId);
                personalData.setCurrentHouse(currentHouse);
                PersonalDataRepository.clearAll();
                PersonalDataRepository.save(personalData, currentHouse);
            }

            int auditResult = result.getAuditResult();
            // Case 0 waits for the owner, case 1 has passed, case 2 has been rejected. The dialogs
            // in cases 0 and 2 cannot be cancelled, and each closes the screen from its button.
            switch (auditResult){
                case 0:// 待审核
                    ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder();
                    dialogBuilder.setTitle("提交成功")
                            .setMessage("请等待业主审核")
                            .setRightText("知道了")
                            .setCancelable(false)
                            .build()
                            .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                                @Override
                                public void onButtonClick(Boolean aBoolean) {
                                    // 直接关闭
                                    finish();
                                }
                            })
                            .show(getSupportFragmentManager(), "waitownerauditDialog");
                    break;
                case 1:// 已通过
                    // isFirstHouse is checked first, so a null currentHouseId is never unboxed in
                    // the comparison. Example: current house 7 and certified house 7 shows the
                    // toast and opens MainActivity. Current house 7 and certified house 9 asks
                    // whether to switch.
                    if(isFirstHouse || houseId == currentHouseId){
                        ToastUtils.show("认证成功");
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    } else {// 提示切换
                        ConfirmDialog.Builder switchhouseBuilder = new ConfirmDialog.Builder();
                        switchhouseBuilder.setTitle("认证成功")
                                .setLeftText("关闭")
                                .setRightText("切换到此房屋")
                                .setCancelable(false)
                                .build()
                                .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                                    @Override
                                    public void onButtonClick(Boolean aBoolean) {
                                        if (aBoolean) {// 切换房屋
                                            // Switching sends the user id and the new house id,
                                            // plus the existing head image and nickname from the
                                            // stored personal data, through modifyUserInfo.
                                            ModifyUserInfoReqDTO modifyUserInfoReqDTO = new ModifyUserInfoReqDTO();
                                            modifyUserInfoReqDTO.setId(AppSettings.getUserId());
                                            modifyUserInfoReqDTO.setCurrentHouseId(houseId);
                                            modifyUserInfoReqDTO.setHeadImage(personalData.getHeadImage());
                                            modifyUserInfoReqDTO.setNickname(personalData.getNickname());
                                            presenter.modifyUserInfo(modifyUserInfoReqDTO);
                                        } else {// 直接关闭
                                            finish();
                                        }
                                    }
                                })
                                .show(getSupportFragmentManager(), "switchhouseDialog");
                    }
                    break;
                case 2:// 已驳回
                    ConfirmDialog.Builder auditfaildialogBuilder = new ConfirmDialog.Builder();
                    auditfaildialogBuilder.setTitle("认证失败")
                            .setMessage("您提交的姓名、身份证号码、注册手机号码、认证身份与物业管理处登记信息保持一致时，系统可自动认证成功。" +
                                    "您可以前往物业管理处确认信息无误后再次发起认证请求。")
                            .setRightText("知道了")
                            .setCancelable(false)
                            .build()
                            .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                                @Override
                                public void onButtonClick(Boolean aBoolean) {
                                    finish();
                                }
                            })
                            .show(getSupportFragmentManager(), "auditfailDialog");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getContentLayout() {
        // The layout must contain every view id looked up in initViews and fillRecordInfo.
        return R.layout.activity_housecertified;
    }
}
