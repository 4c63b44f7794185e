/*
 * Shows an amount passed in the money extra and, on confirm, opens PaySuccess with the same amount
 * while closing itself. No payment is made here; the confirm button only moves on to the success
 * screen.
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
public class Pay extends BaseActivity implements View.OnClickListener {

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
            // money stays null when the extra is missing; tv_money then shows nothing and the
            // WeChat line reads "¥null".
            money = intent.getStringExtra("money");
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvCommtoolbarName = (TextView) findViewById(R.id.tv_commtoolbar_name);
        tvCommtoolbarName.setText(R.string.pay);
        TextView tvMoneyFlag = (TextView) findViewById(R.id.tv_money_flag);
        tvMoneyFlag.setText("¥");
        TextView tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMoney.setText(money);
        TextView tvWxMoney = (TextView) findViewById(R.id.tv_wx_money);
        tvWxMoney.setText("¥" + money);
        findViewById(R.id.tv_sure_pay).setOnClickListener(this);
    }

    /**
     * Empty base-class hook; the real setup happens in initViews, after readIntent, because the
     * views need money.
     */
    @Override
    protected void initView() {}

    @Override
    protected int getContentLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure_pay:
                Intent intent = new Intent(this, PaySuccess.class);
                // The same money string is forwarded so that PaySuccess shows the amount displayed
                // here.
                intent.putExtra("money", money);
                startActivityAndFinish(intent);
                break;
        }
    }
}
