/*
 * Collects a phone number for binding and decides which screen comes next. The starting intent
 * supplies openid, head image and nickname, and the typed number enables the submit button only
 * when it passes the length and format checks. Submitting sends the number to
 * CheckAccountPresenter.checkIfExist, which answers through onNext (opens WXRegister) or onDone
 * (opens WXLogin). Both forward the number and the three intent values under the keys those
 * screens read, then close this one.
 */
package com.calvovel.scommunity.business.login.weixinLogin.view;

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
import com.calvovel.scommunity.utils.DeviceUtils;
import com.calvovel.scommunity.utils.EditTextWithDel;
import com.calvovel.scommunity.utils.LoginChecker;
import com.calvovel.scommunity.utils.TextChangeListener;

public class WXNumberValidate extends BaseActivity<CheckAccountPresenter> implements View.OnClickListener, ActionContract.View {
    private TextView submitButton;
    /**
     * Updated on every edit, so it holds the text currently in the input whenever submit or a
     * presenter callback reads it.
     */
    private String phoneNumber;
    private String openId;
    private String headImage;
    private String nickname;

    @Override
    protected void initView() {
        presenter = new CheckAccountPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_send_validate;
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
     * Only copies the extras; unlike the code screens, nothing is sent at this point.
     */
    private void initData() {
        Intent data = getIntent();
        if (data != null) {
            openId = data.getStringExtra("openid");
            headImage = data.getStringExtra("headImage");
            nickname = data.getStringExtra("nickname");
        }
    }

    private void initViews() {
        setTitleLineVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_toolbar_name)).setText(R.string.bind_phone);
        submitButton = (TextView) findViewById(R.id.tv_sure);
        submitButton.setEnabled(false);
        // The button text is set in code to the send_validate string, and the button starts
        // disabled until a valid number is typed.
        submitButton.setText(R.string.send_validate);
        submitButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        EditTextWithDel phoneInput = (EditTextWithDel) findViewById(R.id.etwd_phone);
        phoneInput.setOnInputListener(new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneNumber = s.toString();
                updateSubmitButton(phoneNumber);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        DeviceUtils.showSoftInput(this, phoneInput);
    }

    /**
     * A 10-character entry fails the length test, and thanks to && short-circuiting
     * LoginChecker.isValidPhone is never called for it; an 11-character entry enables the button
     * only if isValidPhone accepts it.
     */
    private void updateSubmitButton(String phone) {
        if (TextUtils.isEmpty(phone)) {
            submitButton.setEnabled(false);
            return;
        }
        // Needs exactly 11 characters and LoginChecker.isValidPhone; null or empty disables the
        // button.
        if (phone.length() == 11 && LoginChecker.isValidPhone(phone)) {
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

            // Sends the current number to the presenter; the answer arrives later through onNext
            // or onDone, not here.
            case R.id.tv_sure:
                // check if the phoneNumber is exist
                CheckIfExistReqDTO checkIfExistReq = new CheckIfExistReqDTO();
                checkIfExistReq.setPhoneNum(phoneNumber);
                presenter.checkIfExist(checkIfExistReq);
                break;
        }
    }

    /**
     * Opens WXRegister with the number and the three intent values; finish() takes this screen off
     * the back stack so Back does not return to it, and the slide animation pair is set last for
     * the switch.
     */
    @Override
    public void onNext() {
        Intent intent = new Intent(WXNumberValidate.this, WXRegister.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("openid", openId);
        intent.putExtra("headImage", headImage);
        intent.putExtra("nickname", nickname);
        startActivityWithAnim(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Same hand-off as onNext, but to WXLogin, which confirms the code without a password.
     */
    @Override
    public void onDone() {
        Intent intent = new Intent(WXNumberValidate.this, WXLogin.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("openid", openId);
        intent.putExtra("headImage", headImage);
        intent.putExtra("nickname", nickname);
        startActivityWithAnim(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
