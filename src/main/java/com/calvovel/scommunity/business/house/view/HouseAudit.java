/*
 * Shows one pending family or tenant request and lets the reviewer pass or reject it. onCreate
 * reads the AuditRecordDTO from the launching intent, binds the views, and fills them from that
 * record. A tap on pass or reject stores the chosen status in reviewStatus and sends an
 * AuditHouseMemberReqDTO through HouseAuditPresenter. The presenter reports back through
 * onReviewResult, which reads the same reviewStatus field to pick the toast, then closes the
 * screen.
 */
package com.calvovel.scommunity.business.house.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.house.bean.AuditHouseMemberReqDTO;
import com.calvovel.scommunity.business.house.bean.AuditRecordDTO;
import com.calvovel.scommunity.business.house.contract.HouseAuditContract;
import com.calvovel.scommunity.business.house.presenter.HouseAuditPresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * 房屋审核
 *
 */

public class HouseAudit extends BaseActivity<HouseAuditPresenter>
        implements View.OnClickListener, HouseAuditContract.HouseAuditView {

    private TextView communityNameView;//小区视图
    private TextView buildingHouseIdView;//楼栋 -房号视图
    private TextView nameView;//名字视图
    private TextView identityPhoneView;//身份 --手机号视图
    /**
     * Written just before each submission and read again when the result arrives, so it must not
     * be changed between those two moments.
     */
    private int reviewStatus;//审核状态
    /**
     * Stays null when the intent has no "auditRecordDTO" extra. In that case showRecordInfo leaves
     * every view empty.
     */
    private AuditRecordDTO auditRecord;

    @Override
    protected void initView() {
        // The presenter is created here; submitReview depends on it.
        presenter = new HouseAuditPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The record has to be loaded and the views found before showRecordInfo runs, because that
        // method reads both.
        loadAuditRecord();
        initViews();
        showRecordInfo();
    }

    private void loadAuditRecord() {
        Intent intent = getIntent();
        if (null != intent) {
            auditRecord = (AuditRecordDTO) intent.getSerializableExtra("auditRecordDTO");
        }
    }

    private void initViews() {
        // 设置Toolbar
        TextView titleView = findViewById(R.id.tv_commtoolbar_name);
        titleView.setText(R.string.house_audit);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // 头像
        ImageView headImageView = findViewById(R.id.iv_head);
        headImageView.setImageResource(R.drawable.home_head);
        communityNameView = findViewById(R.id.tv_community_name);
        buildingHouseIdView = findViewById(R.id.tv_building_house_id);
        nameView = findViewById(R.id.tv_name);
        identityPhoneView = findViewById(R.id.tv_identity_phone);
        findViewById(R.id.tv_reject).setOnClickListener(this);
        findViewById(R.id.tv_pass).setOnClickListener(this);
    }

    /**
     * 显示记录信息
     */
    private void showRecordInfo() {
        if (null != auditRecord) {
            communityNameView.setText(auditRecord.getCommunityName());
            buildingHouseIdView.setText(auditRecord.getHouseNoDesc());
            nameView.setText(auditRecord.getName());

            int role = auditRecord.getRole();
            // Builds the status line. For example, role 1 gives "待审核•家属  (phone)". Any role other
            // than 1 or 2 adds no label, which gives "待审核•  (phone)".
            StringBuilder sb = new StringBuilder();
            sb.append("待审核•");
            switch (role) {
                case 1://家属
                    sb.append("家属");
                    break;
                case 2://租客
                    sb.append("租客");
                    break;
                default:
                    break;
            }
            sb.append("  (").append(auditRecord.getPhoneNo()).append(")");
            identityPhoneView.setText(sb.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回
                finish();
                break;
            case R.id.tv_reject:// 驳回
                reviewStatus = 2;//审核状态 1-通过 2-驳回
                submitReview();
                break;
            case R.id.tv_pass:// 通过
                reviewStatus = 1;
                submitReview();
                break;
            default:
                break;
        }
    }

    /**
     * 提交审核结果
     */
    private void submitReview() {
        AuditHouseMemberReqDTO dto = new AuditHouseMemberReqDTO();
        dto.setReviewStatus(reviewStatus);
        dto.setCurrentUserId(AppSettings.getUserId());
        dto.setRecordId(auditRecord.getId());
        // The record id comes from the intent extra, so submitting relies on the screen having
        // been opened with an auditRecordDTO extra.
        presenter.auditHouseMember(dto);
    }

    @Override
    public void onReviewResult(boolean isSuccess) {
        // On failure nothing happens: the screen stays open, so the reviewer can tap pass or
        // reject again.
        if (isSuccess) {
            switch (reviewStatus) {
                case 1:
                    ToastUtils.show("审核通过");
                    break;
                case 2:
                    ToastUtils.show("已驳回");
                    break;
                default:
                    break;
            }
            finish();
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_houseaudit;
    }
}
