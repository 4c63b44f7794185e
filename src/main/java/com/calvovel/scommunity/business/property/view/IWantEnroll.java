/*
 * Collects a name and phone number and submits an enrollment for an activity in a community. The
 * activity and community ids are read from the launching intent before the views are bound. Text
 * watchers on both fields recompute the cached name and phone and the submit button's enabled
 * state on every edit. The submit click builds the request from those cached fields and the
 * current user id. On success it shows a toast and closes.
 */
package com.calvovel.scommunity.business.property.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.property.bean.ActivityEnrollReq;
import com.calvovel.scommunity.business.property.contract.IWantEnrollContract;
import com.calvovel.scommunity.business.property.presenter.IWantEnrollPresenter;
import com.calvovel.scommunity.utils.LoginChecker;
import com.calvovel.scommunity.utils.ToastUtils;
import com.calvovel.scommunity.utils.AppSettings;

public class IWantEnroll extends BaseActivity<IWantEnrollPresenter> implements View.OnClickListener
        , IWantEnrollContract.IView {

    private EditText nameInput;
    private EditText phoneInput;
    private String name;
    private String phone;
    private TextView submitButton;
    /**
     * Both ids stay at their default of 0 if there is no intent, and become -1 when the intent
     * lacks the extra.
     */
    private int activityId;
    private int communityId;

    @Override
    protected void initView() {
        presenter = new IWantEnrollPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initViews, so the ids are set before any click can submit.
        readIntent();
        initViews();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_i_want_enroll;
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getIntExtra("activityId", -1);
            communityId = intent.getIntExtra("communityId", -1);
        }
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_commtoolbar_name);
        textView.setText(R.string.i_want_enroll);
        findViewById(R.id.iv_back).setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.et_name);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits to either field recompute both cached values and the button state.
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitButton = (TextView) findViewById(R.id.tv_sure_enroll);
        submitButton.setOnClickListener(this);
    }

    private void updateSubmitState() {
        // The name is trimmed but the phone is not. A phone with a trailing space has 12
        // characters and keeps the button disabled.
        name = nameInput.getText().toString().trim();
        phone = phoneInput.getText().toString();
        // A blank or whitespace-only name disables submission whatever the phone holds.
        if (name.length() == 0) {
            submitButton.setEnabled(false);
            return;
        }
        // The phone must be exactly 11 characters and also pass LoginChecker.isValidPhone.
        if (phone.length() != 11 || !LoginChecker.isValidPhone(phone)) {
            submitButton.setEnabled(false);
            return;
        }
        // Reached only when the name is non-empty and the phone passes both checks.
        submitButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure_enroll:
                // Uses the name and phone cached by the last updateSubmitState call rather than
                // reading the fields again.
                ActivityEnrollReq req = new ActivityEnrollReq();
                req.setActivityId(activityId);
                req.setAppUserName(name);
                req.setAppUserPhone(phone);
                req.setUserId(AppSettings.getUserId());
                req.setCommunityId(communityId);
                presenter.enroll(req);
                break;
        }
    }

    @Override
    public void onEnrollSuccess(String data) {
        // Finishing returns to the caller once the presenter reports success.
        ToastUtils.show("报名成功");
        finish();
    }
}
