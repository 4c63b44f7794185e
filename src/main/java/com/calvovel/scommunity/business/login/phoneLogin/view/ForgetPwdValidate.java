/*
 * First step of password recovery. The user types a phone number, and the send button enables only
 * for an 11-character number that LoginChecker accepts. A tap asks SendSmsCodePresenter for a
 * "resetPassword" code. The presenter calling setLoading(true) is treated as the go-ahead to open
 * ForgetPwdRegister with the number and close this screen; false does nothing here.
 */
package com.calvovel.scommunity.business.login.phoneLogin.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.LoadingContract;
import com.calvovel.scommunity.business.login.phoneLogin.presenter.SendSmsCodePresenter;
import com.calvovel.scommunity.utils.DeviceUtils;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.LoginChecker;
import com.calvovel.scommunity.utils.TextChangeListener;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * 发送验证码
 */

public class ForgetPwdValidate extends BaseActivity<SendSmsCodePresenter> implements View.OnClickListener, LoadingContract.View {

    private TextView sendButton;

    /**
     * Mirrors the phone field and stays null until the first keystroke.
     */
    private String phone;

    @Override
    protected void initView() {
        presenter = new SendSmsCodePresenter();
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
        toolBarName.setText(R.string.retrieve_pwd);

        sendButton = (TextView) findViewById(R.id.tv_sure);
        // Starts disabled; only updateSendButton enables it.
        sendButton.setEnabled(false);
        sendButton.setText(R.string.send_validate);
        sendButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        //login phone number
        EditTextWithDel etPhone = (EditTextWithDel) findViewById(R.id.etwd_phone);
        etPhone.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = s.toString();
                // 1.check phone number
                // 2.update send button state
                updateSendButton();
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

    private void updateSendButton() {
        // Example: an 11-digit entry goes on to LoginChecker, while a 10-digit one is rejected by
        // the length test alone because && stops there.
        if (11 == phone.length() && LoginChecker.isValidPhone(phone)) {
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
        } else if (id == R.id.tv_sure) {//send validate for forget password
            // The number is checked again at tap time. An invalid number only shows a toast and
            // nothing is sent.
            if (!LoginChecker.isValidPhone(phone)) {
                ToastUtils.show(getString(R.string.phone_format_error));
                return;
            }

            SendSMSCodeReqDTO dto = new SendSMSCodeReqDTO();
            // This "resetPassword" type matches the one ForgetPwdRegister uses when resending.
            dto.setCodeType("resetPassword");
            dto.setPhoneNum(phone);
            presenter.sendSmsCode(dto);
        }
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public void setLoading(boolean loading) {
        // Only true moves on. The phone typed here becomes the "phoneNumber" extra that
        // ForgetPwdRegister reads in initData.
        if (loading) {
            Intent intent = new Intent(this, ForgetPwdRegister.class);
            intent.putExtra("phoneNumber", phone);
            startActivityWithAnim(intent);
            finish();
            // Called right after finish so the push-left animation replaces the default transition
            // for this screen change.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
