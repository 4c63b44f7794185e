/*
 * Shows a fixed bill-detail layout whose toolbar title comes from a string resource and whose back
 * arrow closes the screen; it fetches no data.
 */
package com.calvovel.scommunity.business.home.main.view;

import android.view.View;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

/**
 * 物业缴费账单详情（由物业缴费列表打开，不带参数）
 */
public class PropertyPaymentBillDetail extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.property_bill_detail);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_propertypaymentbill_detail;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id falls through and
        // nothing happens.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
