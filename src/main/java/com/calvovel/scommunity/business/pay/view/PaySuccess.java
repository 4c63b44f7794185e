/*
 * Confirmation screen that shows the amount from the money extra under a ¥ sign, with the title
 * bar hidden and a finish button that closes it.
 */
package com.calvovel.scommunity.business.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

@Deprecated
public class PaySuccess extends BaseActivity implements View.OnClickListener {

    private String money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is missing, which leaves the amount text empty.
            money = intent.getStringExtra("money");
        }
    }

    private void initViews() {
        // The title bar is hidden, so tv_finish is the on-screen way to leave.
        setTitleVisibility(View.GONE);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        TextView tvMoneyFlag = (TextView) findViewById(R.id.tv_money_flag);
        tvMoneyFlag.setText("¥");
        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMoney.setText(money);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_paysuccess;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // Only closes this screen; the Intent from Pay carries nothing else to act on.
                finish();
                break;
        }
    }
}
