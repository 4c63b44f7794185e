/*
 * Entry step of phone login or registration. The user types a number, and the send button enables
 * for an 11-character number that LoginChecker accepts. A tap asks CheckAccountPresenter whether
 * the account exists, and the answer comes back through ActionContract.View. onNext opens
 * PhoneRegister and onDone opens PhoneLogin; both pass the number as the "phoneNumber" extra and
 * close this screen. A separate link jumps straight to password login without any check.
 */
package com.calvovel.scommunity.business.login.phoneLogin.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.login.phoneLogin.bean.CheckIfExistReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.ActionContract;
import com.calvovel.scommunity.business.login.phoneLogin.presenter.CheckAccountPresenter;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.LoginChecker;
import com.calvovel.scommunity.utils.TextChangeListener;
import com.calvovel.scommunity.utils.DeviceUtils;

/**
 * 手机号验证
 */
public class PhoneNumberValidate extends BaseActivity<CheckAccountPresenter> implements View.OnClickListener, ActionContract.View {

    private TextView sendButton;

    /**
     * Mirrors the phone field. It is read by the account check and by both forward navigations.
     */
    private String phone;

    @Override
    protected void initView() {
        presenter = new CheckAccountPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_send_validate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        //hide title line
        setTitleLineVisibility(View.INVISIBLE);
        //toolbar-title name
        TextView toolBarName = (TextView) findViewById(R.id.tv_toolbar_name);
        toolBarName.setText(R.string.login_or_register_two);

        sendButton = (TextView) findViewById(R.id.tv_sure);
        sendButton.setEnabled(false);
        sendButton.setText(R.string.send_validate);
        sendButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        //phone+pwd login
        TextView phonePwdLogin = (TextView) findViewById(R.id.tv_phone_pwd_login);
        // Made visible here; ForgetPwdValidate uses the same layout and does not touch this link.
        phonePwdLogin.setVisibility(View.VISIBLE);
        phonePwdLogin.setOnClickListener(this);
        //login phone number
        EditTextWithDel etPhone = (EditTextWithDel) findViewById(R.id.etwd_phone);
        etPhone.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored first so updateSendButton and the later click handlers all use the same
                // current text.
                phone = s.toString();
                // 1.check phone number
                // 2.update send button state
                updateSendButton(phone);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        DeviceUtils.setupEditText(this, etPhone);
    }

    private void updateSendButton(String phone) {
        // Empty or null input disables the button before any length check.
        if (TextUtils.isEmpty(phone)) {
            sendButton.setEnabled(false);
            return;
        }
        // Example: 11 digits pass the length test and LoginChecker decides the rest; 12 digits
        // fail at once.
        if (phone.length() == 11 && LoginChecker.isValidPhone(phone)) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_sure) {//send validate

            //校验手机号是否存在
            CheckIfExistReqDTO checkIfExistReqDTO = new CheckIfExistReqDTO();
            checkIfExistReqDTO.setPhoneNum(phone);
            // This method does not choose the next screen. The presenter's answer does, through
            // onNext or onDone.
            presenter.checkIfExist(checkIfExistReqDTO);
        } else if (id == R.id.tv_phone_pwd_login) {//phone+pwd login
            //手机号+密码登录
            startActivityWithAnim(new Intent(this, PhonePwdLogin.class));
            // This screen is finished, so going back from password login does not return here.
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public void onNext() {
        //to register
        Intent intent = new Intent(this, PhoneRegister.class);
        // PhoneRegister receives the number under the same "phoneNumber" key that the other
        // screens use.
        intent.putExtra("phoneNumber", phone);
        startActivityWithAnim(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onDone() {

        // PhoneLogin requests its login code in initData as soon as it opens, so arriving here
        // triggers the SMS.
        Intent intent = new Intent(this, PhoneLogin.class);
        intent.putExtra("phoneNumber", phone);
        startActivityWithAnim(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
