/*
 * Code login. The phone number arrives in the launching intent, and initData immediately asks
 * SmsLoginPresenter to send a "login" SMS code and starts a 60-second resend countdown. Each
 * change to the code field is stored, and updateLoginButton enables login once the code is exactly
 * 6 characters. Tapping login sends the code, phone and device details through the presenter, and
 * onLoginSuccess opens MainActivity. The request object built in initData is kept and reused for
 * every resend.
 */
package com.calvovel.scommunity.business.login.phoneLogin.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.login.phoneLogin.bean.AppUserDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.LoginReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.LoginContract;
import com.calvovel.scommunity.business.login.phoneLogin.presenter.SmsLoginPresenter;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.utils.DeviceUtils;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.TextChangeListener;

/**
 * 登陆
 */

public class PhoneLogin extends BaseActivity<SmsLoginPresenter> implements View.OnClickListener, LoginContract.View {

    private TextView resendView;
    private TextView loginButton;
    /**
     * Started in initData, restarted on each resend tap, and cancelled in onDestroy.
     */
    private PhoneLoginResendTimer resendTimer;

    /**
     * Latest content of the code field; null until the user types.
     */
    private String smsCode;
    private String phoneNumber;
    /**
     * Built once with code type and phone in initData, then sent again unchanged by the resend
     * branch of onClick.
     */
    private SendSMSCodeReqDTO smsRequest;

    @Override
    protected void initView() {
        presenter = new SmsLoginPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first because it fills phoneNumber, which initViews writes into the prompt
        // text.
        initData();
        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phoneNumber");
        }

        //send sms code
        smsRequest = new SendSMSCodeReqDTO();
        smsRequest.setCodeType("login");
        smsRequest.setPhoneNum(phoneNumber);
        // The first code is requested as soon as the screen is created, with no user action
        // needed.
        presenter.sendSmsCode(smsRequest);

        //start 60 seconds downTimer
        resendTimer = new PhoneLoginResendTimer(60 * 1000, 1000);
        // The countdown starts together with the first send, so resending is blocked for the first
        // 60 seconds.
        resendTimer.start();

    }

    private void initViews() {
        //hide title line
        setTitleLineVisibility(View.INVISIBLE);
        //toolbar-title name
        TextView toolBarName = (TextView) findViewById(R.id.tv_toolbar_name);
        toolBarName.setText(R.string.login_phone);

        TextView tip = (TextView) findViewById(R.id.tv_from_phone);
        // Prompt that names phoneNumber as the number the code was sent to.
        tip.setText("请输入" + phoneNumber + "收到的验证码");
        resendView = (TextView) findViewById(R.id.tv_resend);
        resendView.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.tv_login);
        // Disabled until updateLoginButton accepts the code.
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        //smsCode input
        EditTextWithDel smsCodeInput = (EditTextWithDel) findViewById(R.id.etwd_validate);
        smsCodeInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored so onClick can build the login request without reading the view.
                smsCode = s.toString();
                //check if input satisfies needs, if not set confirm button disabled
                updateLoginButton(smsCode);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        DeviceUtils.setupEditText(this, smsCodeInput);

    }

    private void updateLoginButton(String smsCode) {
        // TextUtils.isEmpty is also true for null, so the length check below never sees null.
        if (TextUtils.isEmpty(smsCode)) {
            loginButton.setEnabled(false);
            return;
        }
        // Example: "12345" keeps login disabled, "123456" enables it, and a seventh character
        // disables it again.
        if (6 == smsCode.length()) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_resend) {
            //resend validate sms code
            presenter.sendSmsCode(smsRequest);
            // Restarting the countdown lets onTick grey the label and make it unclickable again.
            resendTimer.start();

        } else if (id == R.id.tv_login) {
            //Login
            LoginReqDTO loginReqDTO = new LoginReqDTO();

            loginReqDTO.setCode(smsCode);
            loginReqDTO.setPhoneNum(phoneNumber);
            // Each login request carries device details: IP and device name from DeviceUtils, a
            // machine code, a fixed device type and a fixed client version string.
            loginReqDTO.setIp(DeviceUtils.getIpAddress(this));
            loginReqDTO.setDeviceType("Android");
            loginReqDTO.setDeviceName(DeviceUtils.getDeviceName());
            loginReqDTO.setMachineCode(DeviceUtils.getMachineCode());
            loginReqDTO.setVersion("1.3");
            // The result comes back through LoginContract.View. Only onLoginSuccess acts on it;
            // setLoading is empty here.
            presenter.login(loginReqDTO);
        }
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public void onLoginSuccess(AppUserDTO appUserDTO) {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and clears the
        // activities above it; this screen then finishes.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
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
     * 重发验证码，
     */
    class PhoneLoginResendTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public PhoneLoginResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendView.setClickable(false);
            // Integer division drops the remainder: 42,700 ms left shows 42.
            resendView.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
            resendView.setTextColor(ContextCompat.getColor(PhoneLogin.this, R.color.gray05));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label is clickable and blue again, so the resend branch
            // of onClick can run.
            resendView.setText("重新获取验证码");
            resendView.setClickable(true);
            resendView.setTextColor(ContextCompat.getColor(PhoneLogin.this, R.color.blue));
        }
    }
}
