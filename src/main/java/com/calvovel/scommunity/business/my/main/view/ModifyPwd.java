/*
 * Resets the user's password with an SMS code. The phone number and user id come from the
 * launching intent. A resend tap asks the presenter for a code and starts a 60-second countdown
 * that locks the resend button. Two text listeners keep verifyCode and password in step with the
 * inputs, and each edit re-checks whether submit may be enabled. Submit sends both values with the
 * user id to the presenter, which reports back through showModifyResult; that closes the screen
 * only on success.
 */
package com.calvovel.scommunity.business.my.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.my.bean.ModifyPwdReqDTO;
import com.calvovel.scommunity.business.my.main.contract.ModifyPwdContract;
import com.calvovel.scommunity.business.my.main.presenter.PwdPresenter;
import com.calvovel.scommunity.utils.DeviceUtils;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.TextChangeListener;
import com.calvovel.scommunity.utils.ToastUtils;

public class ModifyPwd extends BaseActivity<PwdPresenter> implements View.OnClickListener, ModifyPwdContract.ModifyPwdView {

    private TextView resendButton;
    private TextView submitButton;
    private ImageView pwdStatusIcon;
    private EditTextWithDel pwdInput;
    /**
     * Holds the latest text from the code and password listeners; both are null until their field
     * is first edited, and updateSubmitButton treats null as empty.
     */
    private String verifyCode;
    private String password;
    /**
     * Starts false, so the first tap on the eye icon switches the field to visible text.
     */
    private boolean passwordVisible = false;
    private SendSMSCodeReqDTO smsRequest;
    private String phoneNumber;
    private Integer userId;
    private ResendTimer countDownTimer;

    @Override
    protected void initView() {
        presenter = new PwdPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        initViews();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_modifypwd;
    }

    @Override
    protected void onRefresh() {

    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phoneNumber");
            // Defaults to 0 when the intent has no "userId" extra.
            userId = intent.getIntExtra("userId", 0);
        }
        // The timer is created even when there is no intent: 60 s in total, one tick per second.
        countDownTimer = new ResendTimer(60 * 1000, 1000);
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_commtoolbar_name);
        textView.setText(R.string.reset_pwd);
        findViewById(R.id.iv_back).setOnClickListener(this);

        TextView phoneView = (TextView) findViewById(R.id.tv_bind_phone);
        phoneView.setText("绑定手机号" + phoneNumber);
        EditTextWithDel verifyInput = (EditTextWithDel) findViewById(R.id.etwd_validate);
        verifyInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyCode = s.toString();
                updateSubmitButton(verifyCode, password);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        DeviceUtils.setupEditText(this, verifyInput);

        pwdInput = (EditTextWithDel) findViewById(R.id.etwd_pwd);
        pwdInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = s.toString();
                updateSubmitButton(verifyCode, password);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        pwdInput.setEmojiFilters(20);

        pwdStatusIcon = (ImageView) findViewById(R.id.iv_pwd_status);
        pwdStatusIcon.setOnClickListener(this);

        resendButton = (TextView) findViewById(R.id.tv_resend);
        resendButton.setOnClickListener(this);

        submitButton = (TextView) findViewById(R.id.tv_sure_modify);
        // Submit stays disabled until updateSubmitButton sees a valid code and password.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);

        resendButton.setText("获取验证码");
    }

    /**
     * Enables submit only when the code is exactly 6 characters and the password has at least 6.
     * For example, code "123456" with password "abcdef" enables it, while "12345" or a 5-letter
     * password disables it.
     */
    private void updateSubmitButton(String originCode, String pwd) {
        if (TextUtils.isEmpty(originCode)) {
            submitButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            submitButton.setEnabled(false);
            return;
        }

        if (originCode.length() == 6 && pwd.length() > 5) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pwd_status:
                // Switching the input type between the password and visible-password variations
                // masks or shows the text, and the icon is swapped to match.
                if (passwordVisible) { // 隐藏密码
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdStatusIcon.setImageResource(R.drawable.login_nolook);
                    passwordVisible = false;
                } else {
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdStatusIcon.setImageResource(R.drawable.login_look);
                    passwordVisible = true;
                }
                break;
            case R.id.tv_resend:
                // A new request object is built on every tap, with the code type fixed to
                // "modifyPassword".
                smsRequest = new SendSMSCodeReqDTO();
                smsRequest.setPhoneNum(phoneNumber);
                smsRequest.setCodeType("modifyPassword");
                smsRequest.setUserId(userId);
                presenter.sendSmsCode(smsRequest);

                // The countdown starts right after the request is sent, without waiting for its
                // result; the button becomes unclickable on the first tick.
                countDownTimer.start();
                break;
            case R.id.tv_sure_modify:
                // Sends the values last captured by the listeners; this is only reachable once the
                // length rule has enabled the button.
                ModifyPwdReqDTO modifyPwdReqDTO = new ModifyPwdReqDTO();
                modifyPwdReqDTO.setUserId(userId);
                modifyPwdReqDTO.setCode(verifyCode);
                modifyPwdReqDTO.setPwd(password);

                presenter.modifyPwd(modifyPwdReqDTO);
                break;
        }
    }

    @Override
    public void showModifyResult(boolean success) {
        // On failure the screen stays open and nothing is shown here.
        if (success) {  // 成功
            ToastUtils.show("修改成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown must not outlive the screen.
        countDownTimer.cancel();
    }

    /**
     * Drives the resend button's label, colour and clickability through the outer activity's
     * resendButton field.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendButton.setClickable(false);
            // Shows whole seconds by integer division: 59999 ms left shows "(59)".
            resendButton.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            resendButton.setTextColor(ContextCompat.getColor(ModifyPwd.this, R.color.gray05));
        }

        @Override
        public void onFinish() {
            // Restores the clickability and blue colour. The label now differs from the first one
            // set in initViews.
            resendButton.setText("重新获取验证码");
            resendButton.setClickable(true);
            resendButton.setTextColor(ContextCompat.getColor(ModifyPwd.this, R.color.blue));
        }
    }

}
