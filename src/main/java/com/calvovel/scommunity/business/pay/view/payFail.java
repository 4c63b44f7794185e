/*
 * Shows the payment failure layout with the title bar hidden.
 */
package com.calvovel.scommunity.business.pay.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

@Deprecated
public class payFail extends BaseActivity {
    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate, so the base class setup happens before the title bar is
        // hidden.
        hideTitleBar();
    }

    private void hideTitleBar() {
        setTitleVisibility(View.GONE);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_payfail;
    }
}
