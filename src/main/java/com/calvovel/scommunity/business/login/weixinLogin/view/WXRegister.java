/*
 * Registers a new account for a phone number that arrives from WXNumberValidate along with openid,
 * head image and nickname. On creation it requests a "register" SMS code and starts a 60-second
 * countdown that locks the resend label. Listeners on the code and password inputs keep
 * validateCode and password current and re-check the register button after each edit. Clicks go
 * through one onClick switch, where the register request carries the code, number, password and
 * the three intent values. The presenter's answer comes back through showMessage.
 */
package com.calvovel.scommunity.business.login.weixinLogin.view;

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

public class WXRegister extends BaseActivity<RegisterPresenter> implements View.OnClickListener, StatusContract.View {
    private TextView resendView;
    private TextView registerButton;
    /**
     * validateCode and password mirror their inputs and stay null until the first edit;
     * updateRegisterButton treats null like empty.
     */
    private String validateCode;
    private String password;
    private EditTextWithDel passwordInput;
    private ImageView pwdStatusIcon;
    /**
     * Holds the password field's current input type; it starts false, so the first tap on the icon
     * reveals the text.
     */
    private boolean passwordVisible = false;

    /**
     * Created once in initData and reused by every resend, so resends always use the phone number
     * from the intent.
     */
    private SendSMSCodeReqDTO smsCodeRequest;
    private String phoneNumber;

    private ResendTimer resendTimer;

    /**
     * Carried unchanged from the intent into the register request; never shown or edited here.
     */
    private String openId;
    private String headImage;
    private String nickname;

    @Override
    protected void initView() {
        // Only creates the presenter; initData calls sendSmsCode on it, so it must be assigned
        // before initData runs.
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

        // initData has to run first, because initViews puts phoneNumber into the prompt text and
        // would otherwise show it as null.
        initData();
        initViews();
    }

    private void initData() {
        Intent data = getIntent();
        if (data != null) {
            phoneNumber = data.getStringExtra("phoneNumber");
            openId = data.getStringExtra("openid");
            headImage = data.getStringExtra("headImage");
            nickname = data.getStringExtra("nickname");
        }
        // Requests the first code right away with code type "register"; if the phoneNumber extra
        // is missing, the request carries null.
        smsCodeRequest = new SendSMSCodeReqDTO();
        smsCodeRequest.setCodeType("register");
        smsCodeRequest.setPhoneNum(phoneNumber);
        presenter.sendSmsCode(smsCodeRequest);

        // 60000 ms total with 1000 ms ticks, so resend stays locked for about a minute after each
        // start.
        resendTimer = new ResendTimer(1 * 60 * 1000, 1000);
        resendTimer.start();
    }

    private void initViews() {
        setTitleLineVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_toolbar_name)).setText(R.string.bind_phone);
        ((TextView) findViewById(R.id.tv_from_phone)).setText("请输入" + phoneNumber + "收到的验证码");
        resendView = (TextView) findViewById(R.id.tv_resend);
        resendView.setOnClickListener(this);
        registerButton = (TextView) findViewById(R.id.tv_register);
        // Disabled until updateRegisterButton sees a valid code and password.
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
     * The button is enabled only for a code of exactly 6 characters together with a password
     * longer than 5; null or empty in either disables it. For example, code "654321" with password
     * "qwert" stays disabled, and "qwerty" enables it. Each listener passes both current values,
     * so typing in one field re-checks the other's latest text.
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
                // Asks before leaving; the activity finishes only when the dialog's listener gets
                // true, otherwise registration continues.
                new ConfirmDialog.Builder()
                        .setMessage("点击返回将中断注册，是否返回？")
                        .setLeftText(getString(R.string.cancel))
                        .setRightText(getString(R.string.sure))
                        .build()
                        .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                            @Override
                            public void onButtonClick(Boolean obj) {
                                if (obj) {
                                    WXRegister.this.finish();
                                }
                            }
                        }).show(getSupportFragmentManager(), "wxRegisterConfirmDialog");
                break;

            case R.id.tv_register:
                // Only reachable while the button is enabled, so code and password already meet
                // the length rules; phone number, openid, head image and nickname all come
                // unchanged from the intent.
                RegisterReqDTO registerReqDTO = new RegisterReqDTO();
                registerReqDTO.setCode(validateCode);
                registerReqDTO.setPhoneNum(phoneNumber);
                registerReqDTO.setLoginPwd(password);
                registerReqDTO.setOpenID(openId);
                registerReqDTO.setHeadImage(headImage);
                registerReqDTO.setNickname(nickname);
                presenter.register(registerReqDTO);
                break;

            case R.id.iv_pwd_status:
                // Keeps TYPE_CLASS_TEXT in both branches and swaps only the masked and visible
                // password variation, updating the icon to match and flipping the flag for the
                // next tap.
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
                // Starts StaticH5 with the user_protocol string as "title" and a fixed address as
                // "url".
                Intent intent = new Intent(WXRegister.this, StaticH5.class);
                intent.putExtra("title", getString(R.string.user_protocol));
                intent.putExtra("url", "https://app.service.example/index.html");
                startActivityWithAnim(intent);
                break;

            // Sends a new code with the stored request and restarts the countdown, which locks the
            // label again on its next tick.
            case R.id.tv_resend:
                presenter.sendSmsCode(smsCodeRequest);
                resendTimer.start();
                break;
        }
    }

    /**
     * -1 shows the given message, -2 a generic network error string, and 0 is success; other
     * status codes do nothing.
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
                ToastUtils.show("登录成功");
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and drops
                // the activities above it; finish() also closes this screen.
                startActivity(new Intent(WXRegister.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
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
     * Inner class so the callbacks can change resendView and use the activity as the color
     * context; the single instance is restarted on every resend.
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
         * Keeps the label unclickable and gray while showing whole seconds left, e.g. 30999 ms
         * left shows 30 by integer division.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            resendView.setClickable(false);
            resendView.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
            resendView.setTextColor(ContextCompat.getColor(WXRegister.this, R.color.gray05));
        }

        /**
         * At the end of the countdown, the label shows its idle text again, becomes clickable and
         * turns blue.
         */
        @Override
        public void onFinish() {
            resendView.setText("重新获取验证码");
            resendView.setClickable(true);
            resendView.setTextColor(ContextCompat.getColor(WXRegister.this, R.color.blue));
        }
    }
}
