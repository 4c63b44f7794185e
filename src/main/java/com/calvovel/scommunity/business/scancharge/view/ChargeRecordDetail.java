/*
 * Displays one charge order and lets the user pay it while it is unpaid. The order's sequence
 * number comes from the intent, and every onResume asks the presenter for the order; the
 * onChargeOrderInfo view callback fills the fields and keeps the response for the pay button.
 * Paying opens the PayH5 screen, and a PaySuccessEvent on the EventBus closes this one, so the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.calvovel.scommunity.business.scancharge.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.contract.OrderInfoContract;
import com.calvovel.scommunity.business.scancharge.presenter.ChargeInfoPresenter;
import com.calvovel.scommunity.event.PaySuccessEvent;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.FormatUtils;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 充电订单信息
 */
public class ChargeRecordDetail extends BaseActivity<ChargeInfoPresenter>
        implements View.OnClickListener, OrderInfoContract.OrderInfoView {

    private TextView statusText;
    private TextView statusTipsText;
    private TextView orderNoText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView locationText;
    private TextView chargingCapacityText;
    private TextView electrovalenceText;
    private TextView electricityFeesText;
    private TextView useTimeText;
    private TextView serviceFeeStandardText;
    private TextView serviceFeeText;
    private TextView totalText;
    private TextView totalArrearsText;
    private TextView quickPayButton;
    /**
     * Order key from the startChargeSeq extra, sent with the user id in each request; stays null
     * if the extra is missing.
     */
    private String startChargeSeq;
    /**
     * Last non-null response; it is null until the first answer, and while it is null the pay
     * button does nothing.
     */
    private ChargeOrderInfoResp orderInfo;
    private LinearLayout bottomLayout;
    /**
     * From the isJumpHome extra, handed on unchanged to the payment screen.
     */
    private boolean jumpHome;

    /**
     * The presenter created here is used by requestOrderInfo, so it has to exist before the first
     * onResume.
     */
    @Override
    protected void initView() {
        presenter = new ChargeInfoPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();

        initViews();

        // 注册事件监听
        EventBus.getDefault().register(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            startChargeSeq = intent.getStringExtra("startChargeSeq");
            jumpHome = intent.getBooleanExtra("isJumpHome", false);
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.charge_detail);

        statusText = (TextView) findViewById(R.id.tv_status);
        statusTipsText = (TextView) findViewById(R.id.tv_status_tips);

        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        locationText = (TextView) findViewById(R.id.tv_charge_location);
        chargingCapacityText = (TextView) findViewById(R.id.tv_charging_capacity);
        electrovalenceText = (TextView) findViewById(R.id.tv_electrovalence);
        electricityFeesText = (TextView) findViewById(R.id.tv_electricity_fees);
        useTimeText = (TextView) findViewById(R.id.tv_use_time);
        serviceFeeStandardText = (TextView) findViewById(R.id.tv_service_fee_standard);
        serviceFeeText = (TextView) findViewById(R.id.tv_service_fee);
        totalText = (TextView) findViewById(R.id.tv_total);
        totalArrearsText = (TextView) findViewById(R.id.tv_total_arrears);
        quickPayButton = (TextView) findViewById(R.id.tv_quick_pay);
        quickPayButton.setOnClickListener(this);

        // Holds the pay bar, which onChargeOrderInfo shows only for unpaid orders.
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
    }

    /**
     * Requests on every resume, not only once, so coming back from the payment screen loads the
     * order again and updates its pay state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        requestOrderInfo();
    }

    private void requestOrderInfo() {
        ChargeOrderInfoReq chargeOrderInfoReq = new ChargeOrderInfoReq();
        chargeOrderInfoReq.setUserId(AppSettings.getUserId());
        chargeOrderInfoReq.setStartChargeSeq(startChargeSeq);

        // The answer arrives through onChargeOrderInfo.
        presenter.loadChargeOrderInfo(chargeOrderInfoReq);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_quick_pay:
                if (null != orderInfo) {
                    // 跳转到H5页面
                    Intent intent = new Intent(this, PayH5.class);
                    // The raw total string is passed, not the formatted text shown on screen.
                    intent.putExtra("amount", orderInfo.getTotalMoney());
                    intent.putExtra("order", orderInfo.getPayOrderNo());
                    intent.putExtra("isJumpHome", jumpHome);
                    startActivityWithAnim(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null response returns early, leaving the previous values and the cached order as they
     * were.
     */
    @Override
    public void onChargeOrderInfo(ChargeOrderInfoResp info) {
        if (null == info) {
            return;
        }

        orderInfo = info;

        // 状态
        int payFlag = info.getPayFlag();
        // Only payFlag 0 shows the awaiting-payment text and the pay bar; every other value is
        // treated as completed and hides the bar.
        if (0 == payFlag) {
            statusText.setText("待付款");
            statusTipsText.setText("您的充电已完成，请尽快完成支付。");

            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            statusText.setText("已完成");
            statusTipsText.setText("您的充电已完成");

            bottomLayout.setVisibility(View.GONE);
        }

        orderNoText.setText(info.getStartChargeSeq());
        startTimeText.setText(info.getStartTime());
        endTimeText.setText(info.getEndTime());
        locationText.setText(info.getCommunityName());

        // Each amount goes through FormatUtils.formatAmount before its unit or the ¥ sign is
        // added.
        String totalPower = FormatUtils.formatAmount(info.getTotalPower());
        chargingCapacityText.setText(totalPower + "度");

        String elecPrice = FormatUtils.formatAmount(info.getElecPrice());
        electrovalenceText.setText(elecPrice + "元/度");

        String totalElecMoney = FormatUtils.formatAmount(info.getTotalElecMoney());
        electricityFeesText.setText("¥" + totalElecMoney);

        // The duration shows hours and minutes and drops zero parts: 1 hour 5 minutes gives
        // 1小时5分钟, and 2 hours 0 minutes gives 2小时.
        HashMap<String, Integer> map = DateUtils.getTimeDifference(info.getStartTime(), info.getEndTime());
        StringBuilder stringBuilder = new StringBuilder();
        int hour = map.get("hour");
        int minute = map.get("minute");
        if (hour > 0) {
            stringBuilder.append(hour);
            stringBuilder.append("小时");
        }

        if (minute > 0) {
            stringBuilder.append(minute);
            stringBuilder.append("分钟");
        } else if (hour <= 0) {
            stringBuilder.append(1);
            stringBuilder.append("分钟");
        }

        useTimeText.setText(stringBuilder.toString());

        String servicePrice = FormatUtils.formatAmount(info.getServicePrice());
        serviceFeeStandardText.setText(servicePrice + "元/度");

        String totalServiceMoney = FormatUtils.formatAmount(info.getTotalServiceMoney());
        serviceFeeText.setText("¥" + totalServiceMoney);

        // The same total text fills the total row and the arrears figure on the pay bar.
        String totalMoney = info.getTotalMoney();
        String totalMoneyText = "¥" + FormatUtils.formatAmount(totalMoney);
        totalText.setText(totalMoneyText);
        totalArrearsText.setText(totalMoneyText);
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN; any PaySuccessEvent closes this screen,
     * and the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent paySuccessEvent) {
        finish();
    }

    /**
     * Pairs with the register call in onCreate; without it the EventBus would keep a reference to
     * the destroyed activity and go on delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_chargerecord_detail;
    }
}
