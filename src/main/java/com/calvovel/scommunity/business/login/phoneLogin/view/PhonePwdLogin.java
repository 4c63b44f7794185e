/*
 * Password login. The phone and password fields each store their text and call updateLoginButton.
 * It enables login only for an 11-character number that LoginChecker accepts plus a password of at
 * least 6 characters. Tapping login checks the phone again, then sends phone, password and device
 * details through PwdLoginPresenter. The presenter reports back through AppUserContract.View:
 * onUserLoaded opens MainActivity, and onCompleted shows a dialog that can pass the typed number
 * on to PhoneRegister. A forgot-password link opens ForgetPwdValidate on top of this screen.
 */
package com.calvovel.scommunity.business.login.phoneLogin.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.login.phoneLogin.bean.AppUserDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.LoginReqDTO;
import com.calvovel.scommunity.business.login.phoneLogin.contract.AppUserContract;
import com.calvovel.scommunity.business.login.phoneLogin.presenter.PwdLoginPresenter;
import com.calvovel.scommunity.business.main.view.MainActivity;
import com.calvovel.scommunity.utils.DeviceUtils;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.LoginChecker;
import com.calvovel.scommunity.utils.TextChangeListener;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * 手机密码登录
 */

public class PhonePwdLogin extends BaseActivity<PwdLoginPresenter> implements View.OnClickListener, AppUserContract.View {

    /**
     * Login button, enabled only by updateLoginButton.
     */
    private TextView loginButton;
    private ImageView pwdStatusView;
    private EditTextWithDel pwdInput;

    /**
     * Whether the password is currently shown in plain text; toggled by the eye icon.
     */
    private boolean pwdVisible = false;

    /**
     * Latest field values, kept by the listeners. Each stays null until the first keystroke in its
     * field.
     */
    private String password;
    private String phone;

    @Override
    protected void initView() {
        presenter = new PwdLoginPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_phonepwd_login;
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
        toolBarName.setText(R.string.phone_pwd_login);

        loginButton = (TextView) findViewById(R.id.tv_sure);
        loginButton.setEnabled(false);
        loginButton.setText(R.string.login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The back and forgot-password views are both handled in onClick by view id.
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        //login phone number
        EditTextWithDel phoneInput = (EditTextWithDel) findViewById(R.id.etwd_phone);
        phoneInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each listener stores its own field but passes both values, so the check always
                // sees the newest pair.
                phone = s.toString();

                //check if input satisfies needs, if not set confirm button disabled
                updateLoginButton(phone, password);

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        DeviceUtils.setupEditText(this, phoneInput);
        //password
        pwdInput = (EditTextWithDel) findViewById(R.id.etwd_pwd);
        pwdInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                password = s.toString();

                //check if input satisfies needs, if not set confirm button disabled
                updateLoginButton(phone, password);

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

    private void updateLoginButton(String phone, String password) {
        // TextUtils.isEmpty is also true for null, so a field never typed in keeps the button
        // disabled.
        if (TextUtils.isEmpty(phone)) {
            loginButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            loginButton.setEnabled(false);
            return;
        }

        // Example: an accepted 11-digit number with "abc123" enables login; "abc12" or a 10-digit
        // number disables it.
        if (11 == phone.length() && LoginChecker.isValidPhone(phone) && password.length() > 5) {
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
        } else if (id == R.id.tv_forget_pwd) {//forget pwd
            // This screen is not finished here, so returning from password recovery lands back on
            // it.
            startActivityWithAnim(new Intent(this, ForgetPwdValidate.class));

        } else if (id == R.id.tv_sure) {//Login
            //Login

            if (!LoginChecker.isValidPhone(phone)) {
                // An invalid number only gets a toast; nothing is sent.
                ToastUtils.show(getString(R.string.phone_format_error));
                return;
            }
            LoginReqDTO loginReqDTO = new LoginReqDTO();
            // Unlike code login, this request carries the password and no SMS code.
            loginReqDTO.setPhoneNum(phone);
            loginReqDTO.setPwd(password);
            loginReqDTO.setIp(DeviceUtils.getIpAddress(this));
            loginReqDTO.setDeviceType("Android");
            loginReqDTO.setDeviceName(DeviceUtils.getDeviceName());
            loginReqDTO.setMachineCode(DeviceUtils.getMachineCode());
            loginReqDTO.setVersion("1.3");
            // The outcome arrives later through onUserLoaded or onCompleted.
            presenter.login(loginReqDTO);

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
    public void onUserLoaded(AppUserDTO appUserDTO) {
        // Same navigation as code login: CLEAR_TOP with SINGLE_TOP reuses an existing
        // MainActivity, then this screen closes.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void onCompleted() {

        //show dialog ask register
        ConfirmDialog.Builder myBuilder = new ConfirmDialog.Builder();

        // The dialog says the phone is not registered. The left button is cancel and the right
        // button leads to registration.
        ConfirmDialog registerGuideDialog = myBuilder.setMessage("该手机尚未注册")
                .setLeftText(getString(R.string.cancel))
                .setRightText("去注册")
                .build();

        registerGuideDialog.setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
            @Override
            public void onButtonClick(Boolean b) {
                // Only a true answer navigates; any other answer does nothing here.
                if (b) {
                    //to register
                    Intent intent = new Intent(PhonePwdLogin.this, PhoneRegister.class);
                    // The typed phone is passed on so PhoneRegister can read it as "phoneNumber".
                    intent.putExtra("phoneNumber", phone);
                    startActivityWithAnim(intent);
                    finish();
                    // Called right after finish so the push-left animation is used for the move to
                    // registration.
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                }
            }
        }).show(getSupportFragmentManager(), "PPLRegisterGuideDialog");
    }
}
