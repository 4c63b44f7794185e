/*
 * Confirms an SMS code for a phone number that arrives in the starting intent together with
 * openid, head image and nickname, then submits all of them through RegisterPresenter.register. On
 * creation it requests a code of type "register" and starts a 60-second resend countdown. The code
 * input keeps validateCode current and enables the login button at exactly six characters; no
 * password is entered on this screen. The presenter answers through showMessage, and status 0
 * shows a toast, opens MainActivity and closes this screen.
 */
package com.calvovel.scommunity.business.login.weixinLogin.view;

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
import com.calvovel.scommunity.business.login.phoneLogin.bean.RegisterReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.StatusContract;
import com.calvovel.scommunity.business.login.phoneLogin.presenter.RegisterPresenter;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.utils.DeviceUtils;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.TextChangeListener;
import com.calvovel.scommunity.utils.ToastUtils;

public class WXLogin extends BaseActivity<RegisterPresenter> implements View.OnClickListener, StatusContract.View {
    private TextView resendView;
    private TextView loginButton;
    private String validateCode;

    private SendSMSCodeReqDTO smsCodeRequest;
    private String phoneNumber;

    private ResendTimer resendTimer;

    /**
     * These three values are only carried from the intent into the request; this screen never
     * shows or edits them.
     */
    private String openId;
    private String headImage;
    private String nickname;

    @Override
    protected void initView() {
        presenter = new RegisterPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initViews();
    }

    /**
     * Reads all four extras under the keys WXNumberValidate writes ("phoneNumber", "openid",
     * "headImage", "nickname"); a missing extra leaves its field null, and it is sent as null.
     */
    private void initData() {
        Intent data = getIntent();
        if (data != null) {
            phoneNumber = data.getStringExtra("phoneNumber");
            openId = data.getStringExtra("openid");
            headImage = data.getStringExtra("headImage");
            nickname = data.getStringExtra("nickname");
        }
        smsCodeRequest = new SendSMSCodeReqDTO();
        smsCodeRequest.setCodeType("register");
        smsCodeRequest.setPhoneNum(phoneNumber);
        // The first code is requested as soon as the screen opens, using the same request object
        // that the resend label reuses later.
        presenter.sendSmsCode(smsCodeRequest);

        // 60000 ms in total at 1000 ms ticks, so the resend label stays locked for about a minute.
        resendTimer = new ResendTimer(1 * 60 * 1000, 1000);
        resendTimer.start();
    }

    private void initViews() {
        setTitleLineVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_toolbar_name)).setText(R.string.bind_phone);
        ((TextView) findViewById(R.id.tv_from_phone)).setText("请输入" + phoneNumber + "收到的验证码");
        resendView = (TextView) findViewById(R.id.tv_resend);
        resendView.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.tv_login);
        // Starts disabled; only updateLoginButton enables it, once the code reaches six
        // characters.
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        EditTextWithDel validateInput = (EditTextWithDel) findViewById(R.id.etwd_validate);
        validateInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateCode = s.toString();
                updateLoginButton(validateCode);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        DeviceUtils.showSoftInput(this, validateInput);
    }

    /**
     * Enables the button only for a code of exactly 6 characters: "12345" or "1234567" keep it
     * disabled, "123456" enables it, and null or empty disables it.
     */
    private void updateLoginButton(String validate) {
        if (TextUtils.isEmpty(validate)) {
            loginButton.setEnabled(false);
            return;
        }
        if (validate.length() == 6) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Goes back directly, with no confirmation dialog.
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_login:
                // Unlike the register screens, this request carries no password, only the code,
                // openid, phone number, head image and nickname.
                RegisterReqDTO registerReqDTO = new RegisterReqDTO();
                registerReqDTO.setCode(validateCode);
                registerReqDTO.setOpenID(openId);
                registerReqDTO.setPhoneNum(phoneNumber);
                registerReqDTO.setHeadImage(headImage);
                registerReqDTO.setNickname(nickname);
                presenter.register(registerReqDTO);
                break;

            // Resends with the stored request and restarts the countdown, which locks the label
            // again from its next tick.
            case R.id.tv_resend:
                presenter.sendSmsCode(smsCodeRequest);
                resendTimer.start();
                break;

        }
    }

    /**
     * -1 shows the given message, -2 a generic network error string, and 0 is success; other codes
     * are ignored.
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
                // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity in the task,
                // dropping activities above it, rather than stacking a new one.
                startActivity(new Intent(WXLogin.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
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
     * Inner class so it can update resendView and use the activity as the color context.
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
         * Shows whole seconds left by integer division, e.g. 59900 ms shows 59, with the label
         * gray and unclickable.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            resendView.setClickable(false);
            resendView.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
            resendView.setTextColor(ContextCompat.getColor(WXLogin.this, R.color.gray05));
        }

        /**
         * Restores the idle text, makes the label clickable again and turns it blue.
         */
        @Override
        public void onFinish() {
            resendView.setText("重新获取验证码");
            resendView.setClickable(true);
            resendView.setTextColor(ContextCompat.getColor(WXLogin.this, R.color.blue));
        }
    }
}
