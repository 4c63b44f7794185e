/*
 * Edits the nickname. The field is prefilled from the "nickName" extra. On save, the text is
 * trimmed and rejected if empty, then sent to the presenter together with the stored record's id
 * and head image, so the avatar is kept. On success, showModifyResult writes the same nickname
 * into the local record and closes the screen, and MyPersonalData shows it on resume.
 */
package com.calvovel.scommunity.business.my.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.business.my.main.contract.ModifyInfoContract;
import com.calvovel.scommunity.business.my.main.presenter.ModifyInfoPresenter;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.ToastUtils;

public class NickName extends BaseActivity<ModifyInfoPresenter> implements View.OnClickListener,
        ModifyInfoContract.ModifyInfoContractView {

    private EditTextWithDel nicknameInput;
    /**
     * Holds the trimmed value last sent, which showModifyResult writes to the local record.
     */
    private String nickname;

    @Override
    protected void initView() {
        presenter = new ModifyInfoPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        initViews();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void onRefresh() {

    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            nickname = intent.getStringExtra("nickName");
        }
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_commtoolbar_name);
        textView.setText(R.string.set_nickname);
        findViewById(R.id.iv_back).setOnClickListener(this);

        TextView operateButton = (TextView) findViewById(R.id.tv_operate);
        operateButton.setText(R.string.save);
        operateButton.setOnClickListener(this);

        nicknameInput = (EditTextWithDel) findViewById(R.id.etwd_nickname);
        if (!TextUtils.isEmpty(nickname)) {
            nicknameInput.setText(nickname);
            // Puts the cursor after the prefilled text.
            nicknameInput.setSelection(nickname.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operate:
                // Trimming makes whitespace-only input count as empty: "  " becomes "" and is
                // rejected.
                nickname = nicknameInput.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.show("昵称不能为空");
                } else {
                    // The id and head image sent come from the stored record for the current user
                    // id.
                    MyPeronalDataDB db = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
                    ModifyUserInfoReqDTO param = new ModifyUserInfoReqDTO();
                    param.setNickname(nickname);
                    param.setId(db.getId());
                    param.setHeadImage(db.getHeadImage());
                    presenter.modifyInfo(param);
                }
                break;
        }
    }

    @Override
    public void showModifyResult(boolean success) {
        if (success) {  // 成功
            // The record is updated only after the presenter reports success, using the same value
            // that was sent.
            MyPeronalDataDB db = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
            db.setNickname(nickname);
            PersonalDataRepository.save(db);
            ToastUtils.show("昵称保存成功");
            finish();
        }
    }

}
