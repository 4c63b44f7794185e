/*
 * Second step of password recovery. It reads the phone number from the launching intent, starts a
 * 60-second resend countdown at once, and collects the SMS code and the new password. Every
 * keystroke in either field stores the text and calls updateSubmitState, which enables the finish
 * button only for a 6-character code and a password of at least 6 characters. Tapping finish hands
 * code, password and phone to ResetPwdPresenter, and the answer comes back through onResult. The
 * inner timer alone controls the text, colour and clickability of the resend label.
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

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.login.phoneLogin.bean.ResetPwdReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.SendSMSCodeReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.ResultContract;
import com.calvovel.scommunity.business.login.phoneLogin.presenter.ResetPwdPresenter;
import com.calvovel.scommunity.utils.DeviceUtils;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.TextChangeListener;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * 找回密码
 */

public class ForgetPwdRegister extends BaseActivity<ResetPwdPresenter> implements View.OnClickListener, ResultContract.View {

    /**
     * Resend label. Its text, colour and clickability are set only by ForgetPwdResendTimer.
     */
    private TextView resendView;
    private TextView registerButton;
    private ImageView pwdStatusView;
    private EditTextWithDel pwdInput;

    /**
     * Created and started in initData, restarted on each resend tap, and cancelled in onDestroy.
     */
    private ForgetPwdResendTimer resendTimer;

    /**
     * Whether the password field currently shows plain text. It starts false and is flipped by the
     * eye icon.
     */
    private boolean pwdVisible = false;
    /**
     * Latest field values, kept up to date by the text listeners so onClick can build requests
     * without reading the views. code and password stay null until the user types.
     */
    private String phoneNumber;
    private String code;
    private String password;

    @Override
    protected void initView() {
        // The inherited presenter field is filled here; every request from this screen goes
        // through it.
        presenter = new ResetPwdPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initViews writes phoneNumber into the tip text, and a
        // null there would be concatenated as "null".
        initData();
        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        // If the extra is absent, phoneNumber stays null.
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phoneNumber");
        }
        // The countdown lasts 60,000 ms with a tick every 1,000 ms, so the label counts down from
        // about 60 before onFinish makes it clickable.
        resendTimer = new ForgetPwdResendTimer(60 * 1000, 1000);
        resendTimer.start();
    }

    private void initViews() {
        //hide title line
        setTitleLineVisibility(View.INVISIBLE);
        //toolbar-title name
        TextView toolBarName = (TextView) findViewById(R.id.tv_toolbar_name);
        toolBarName.setText(R.string.retrieve_pwd);

        TextView tip = (TextView) findViewById(R.id.tv_from_phone);
        // Prompt that names phoneNumber as the number the code was sent to.
        tip.setText("请输入" + phoneNumber + "收到的验证码");
        resendView = (TextView) findViewById(R.id.tv_resend);
        resendView.setOnClickListener(this);
        registerButton = (TextView) findViewById(R.id.tv_register);
        // The layout is shared with registration, so the button is relabelled as finish and stays
        // disabled until updateSubmitState accepts the input.
        registerButton.setEnabled(false);
        registerButton.setText(R.string.finish);
        registerButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The agreement row of the shared registration layout is hidden, since it does not apply
        // to a reset.
        findViewById(R.id.ll_register_agreement).setVisibility(View.GONE);

        //validate code
        EditTextWithDel validateInput = (EditTextWithDel) findViewById(R.id.etwd_validate);
        validateInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The value is stored before the check so both listeners pass updateSubmitState
                // the newest pair, whichever field changed last.
                code = s.toString();

                //check if input satisfies needs, if not set confirm button disabled
                updateSubmitState(code, password);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        DeviceUtils.setupEditText(this, validateInput);

        //password
        pwdInput = (EditTextWithDel) findViewById(R.id.etwd_pwd);
        pwdInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                password = s.toString();

                //check if input satisfies needs, if not set confirm button disabled
                updateSubmitState(code, password);

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        pwdInput.setEmojiFilters(20);
        //show password status
        pwdStatusView = (ImageView) findViewById(R.id.iv_pwd_status);
        pwdStatusView.setOnClickListener(this);
    }

    /**
     * TextUtils.isEmpty is also true for null, so an untouched field disables the button early and
     * the length checks never see null.
     */
    private void updateSubmitState(String code, String password) {
        if (TextUtils.isEmpty(code)) {
            registerButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            registerButton.setEnabled(false);
            return;
        }

        // Example: code "123456" with password "abc123" enables the button; password "abc12" (5
        // characters) or code "12345" disables it.
        if (code.length() == 6 && password.length() > 5) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_register) { //finish
            //forget pwd
            ResetPwdReqDTO resetPwdReqDTO = new ResetPwdReqDTO();
            // These are the stored fields, the same values that updateSubmitState last checked
            // when it enabled the button.
            resetPwdReqDTO.setCode(code);
            resetPwdReqDTO.setPwd(password);
            resetPwdReqDTO.setPhoneNum(phoneNumber);
            presenter.resetPassword(resetPwdReqDTO);
        } else if (id == R.id.tv_resend) {
            // Clickable only after the countdown; resends the reset code and restarts it.
            SendSMSCodeReqDTO dto = new SendSMSCodeReqDTO();
            // Uses the same "resetPassword" type as the first send in ForgetPwdValidate, so the
            // resent SMS is again a reset code.
            dto.setCodeType("resetPassword");
            dto.setPhoneNum(phoneNumber);
            presenter.sendSmsCode(dto);
            // Restarting the timer lets onTick grey the label and make it unclickable again for
            // the next 60 seconds.
            resendTimer.start();
        } else if (id == R.id.iv_pwd_status) {
            // Switches the input type between masked and visible password and swaps the eye icon
            // to match, keeping pwdVisible in step.
            if (pwdVisible) {
                pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdStatusView.setImageResource(R.drawable.login_nolook);
                pwdVisible = false;
            } else {
                pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdStatusView.setImageResource(R.drawable.login_look);
                pwdVisible = true;
            }
        }
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public void onResult(boolean success, String message) {
        // On success the screen closes; on failure it stays open with the input intact and shows
        // the presenter's message.
        if (success) {
            finish();
        } else {
            ToastUtils.show(message);
        }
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
    class ForgetPwdResendTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ForgetPwdResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the label stays unclickable for the whole countdown even
            // though setOnClickListener made it clickable.
            resendView.setClickable(false);
            // Integer division drops the remainder: 59,400 ms remaining shows 59.
            resendView.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
            resendView.setTextColor(ContextCompat.getColor(ForgetPwdRegister.this, R.color.gray05));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label asks for a new code and becomes clickable, so the
            // tv_resend branch of onClick can run again.
            resendView.setText("重新获取验证码");
            resendView.setClickable(true);
            resendView.setTextColor(ContextCompat.getColor(ForgetPwdRegister.this, R.color.blue));
        }
    }
}
