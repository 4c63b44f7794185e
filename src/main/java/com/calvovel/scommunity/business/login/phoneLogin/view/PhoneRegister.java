/*
 * Drives a phone-number registration screen. On creation it requests an SMS code for the number
 * passed in the starting intent and starts a 60-second countdown that locks the resend label. Two
 * text listeners keep validateCode and password current and re-check the register button after
 * every edit, so the button always reflects both fields. Clicks are routed through one onClick
 * switch either to the presenter (register, resend) or to local UI changes. The presenter reports
 * back through showMessage, where status 0 opens MainActivity and closes this screen.
 */
package com.calvovel.scommunity.business.login.phoneLogin.view;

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

import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.h5.StaticH5;
import com.calvovel.scommunity.business.login.phoneLogin.bean.RegisterReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.StatusContract;
import com.calvovel.scommunity.business.login.phoneLogin.presenter.RegisterPresenter;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.utils.DeviceUtils;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.TextChangeListener;
import com.calvovel.scommunity.utils.ToastUtils;

public class PhoneRegister extends BaseActivity<RegisterPresenter> implements View.OnClickListener, StatusContract.View {
    private TextView resendView;
    private TextView registerButton;
    /**
     * validateCode and password hold the latest text of their inputs and stay null until the first
     * edit, which updateRegisterButton treats the same as empty.
     */
    private String validateCode;
    private String password;
    private EditTextWithDel passwordInput;
    private ImageView pwdStatusIcon;
    /**
     * Tracks which input type the password field has, so each tap on the icon flips it; it starts
     * false, so the first tap switches to visible text.
     */
    private boolean passwordVisible = false;

    /**
     * Built once in initData and reused for every resend, so a resend always targets the number
     * from the starting intent.
     */
    private SendSMSCodeReqDTO smsCodeRequest;
    private String phoneNumber;

    private ResendTimer resendTimer;

    @Override
    protected void initView() {
        // Only builds the presenter; initData calls presenter.sendSmsCode, so the presenter must
        // already be assigned when initData runs.
        presenter = new RegisterPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initViews, which reads phoneNumber for the prompt text;
        // swapping them would build the prompt while phoneNumber is still null.
        initData();
        initViews();
    }

    private void initData() {
        Intent data = getIntent();
        if (data != null) {
            phoneNumber = data.getStringExtra("phoneNumber");
        }
        // The first code is requested as soon as the screen opens, with code type "register"; if
        // the intent has no phoneNumber extra, the request carries a null number.
        smsCodeRequest = new SendSMSCodeReqDTO();
        smsCodeRequest.setCodeType("register");
        smsCodeRequest.setPhoneNum(phoneNumber);
        presenter.sendSmsCode(smsCodeRequest);

        // 1 * 60 * 1000 = 60000 ms in total with a tick every 1000 ms, so the label counts down
        // for about a minute before onFinish unlocks it.
        resendTimer = new ResendTimer(1 * 60 * 1000, 1000);
        resendTimer.start();
    }

    private void initViews() {
        setTitleLineVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_toolbar_name)).setText(R.string.login_phone_register);
        ((TextView) findViewById(R.id.tv_from_phone)).setText("请输入" + phoneNumber + "收到的验证码");
        resendView = (TextView) findViewById(R.id.tv_resend);
        resendView.setOnClickListener(this);
        registerButton = (TextView) findViewById(R.id.tv_register);
        // Starts disabled because both inputs are empty; only updateRegisterButton enables it
        // later.
        registerButton.setEnabled(false);
        registerButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        EditTextWithDel validateInput = (EditTextWithDel) findViewById(R.id.etwd_validate);
        validateInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateCode = s.toString();
                updateRegisterButton(validateCode, password);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        DeviceUtils.showSoftInput(this, validateInput);

        passwordInput = (EditTextWithDel) findViewById(R.id.etwd_pwd);
        passwordInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = s.toString();
                updateRegisterButton(validateCode, password);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordInput.setEmojiFilters(20);

        pwdStatusIcon = (ImageView) findViewById(R.id.iv_pwd_status);
        pwdStatusIcon.setOnClickListener(this);

        findViewById(R.id.tv_register_protocol).setOnClickListener(this);
    }

    /**
     * Enables the register button only when the code has exactly 6 characters and the password has
     * at least 6 (length > 5); null or empty in either field disables it. For example, code
     * "123456" with password "abc12" (5 characters) stays disabled, while "abc123" enables it.
     * Both listeners pass both fields, so an edit in one is checked against the latest value of
     * the other.
     */
    private void updateRegisterButton(String validate, String pwd) {
        if (TextUtils.isEmpty(validate)) {
            registerButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            registerButton.setEnabled(false);
            return;
        }
        if (validate.length() == 6 && pwd.length() > 5) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Leaving mid-registration asks for confirmation; the screen finishes only if the
                // dialog's listener receives true, and any other answer keeps it open.
                new ConfirmDialog.Builder()
                        .setMessage("点击返回将中断注册，是否返回？")
                        .setLeftText(getString(R.string.cancel))
                        .setRightText(getString(R.string.sure))
                        .build()
                        .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                            @Override
                            public void onButtonClick(Boolean obj) {
                                if (obj) {
                                    PhoneRegister.this.finish();
                                }
                            }
                        }).show(getSupportFragmentManager(), "phoneRegisterConfirmDialog");
                break;

            case R.id.tv_register:
                // Reachable only while the button is enabled, so the code and password sent here
                // have already passed the length checks; the phone number comes from the intent,
                // not from input on this screen.
                RegisterReqDTO registerReqDTO = new RegisterReqDTO();
                registerReqDTO.setCode(validateCode);
                registerReqDTO.setPhoneNum(phoneNumber);
                registerReqDTO.setLoginPwd(password);
                presenter.register(registerReqDTO);
                break;

            case R.id.iv_pwd_status:
                // Both branches keep TYPE_CLASS_TEXT and swap only the variation between masked
                // and visible password, then switch the icon to match; the flag is flipped so the
                // next tap takes the other branch.
                if (passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    pwdStatusIcon.setImageResource(R.drawable.login_nolook);
                    passwordVisible = false;
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdStatusIcon.setImageResource(R.drawable.login_look);
                    passwordVisible = true;
                }
                break;

            case R.id.tv_register_protocol:
                // Opens StaticH5 with the user_protocol string as its "title" extra and a fixed
                // address as its "url" extra.
                Intent intent = new Intent(PhoneRegister.this, StaticH5.class);
                intent.putExtra("title", getString(R.string.user_protocol));
                intent.putExtra("url", "https://app.service.example/index.html");
                startActivityWithAnim(intent);
                break;

            // Requests a new code with the stored request and restarts the countdown, which makes
            // the label unclickable again from its next tick.
            case R.id.tv_resend:
                presenter.sendSmsCode(smsCodeRequest);
                resendTimer.start();
                break;
        }
    }

    /**
     * Maps the presenter's status codes: -1 shows the given message, -2 shows a generic network
     * error string, 0 means success, and any other code is ignored.
     */
    @Override
    public void showMessage(int statusCode, String message) {
        switch (statusCode) {
            case -1:
                ToastUtils.show(message);
                break;
            case -2:
                ToastUtils.show(getString(R.string.net_req_error_tips));
                break;
            case 0:
                // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity in the task,
                // dropping activities above it, instead of stacking a new instance; finish()
                // closes this screen as well.
                startActivity(new Intent(PhoneRegister.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
        }
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown must not outlive the screen.
        resendTimer.cancel();
    }

    /**
     * Inner, non-static class so its callbacks can reach resendView and use the activity as the
     * color context; the one instance is restarted for every resend.
     */
    class ResendTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick keeps the label gray and unclickable and shows the whole seconds left by
         * integer division, e.g. 42700 ms left shows 42.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            resendView.setClickable(false);
            resendView.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
            resendView.setTextColor(ContextCompat.getColor(PhoneRegister.this, R.color.gray05));
        }

        /**
         * When the countdown ends, the label gets its idle text back, becomes clickable and turns
         * blue, so a new code can be requested.
         */
        @Override
        public void onFinish() {
            resendView.setText("重新获取验证码");
            resendView.setClickable(true);
            resendView.setTextColor(ContextCompat.getColor(PhoneRegister.this, R.color.blue));
        }
    }
}
