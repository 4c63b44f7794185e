/*
 * Renews a monthly parking vehicle. It reads chargeRuleId and vehicleId from the intent, binds an
 * adapter to the rules list and asks the presenter for the period rule. showPeriodRule turns the
 * single monthly amount it receives into four options of 1, 3, 6 and 12 months and preselects the
 * first. Tapping a row moves the selection. The next button sends an order built from
 * selectedRule, and showAddPeriodVehicleOrder opens the payment page with the order number and
 * total. The rules list and selectedRule are shared by the adapter, the click handlers and both
 * presenter callbacks.
 */
package com.calvovel.scommunity.business.parkingpay.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.parkingpay.bean.AddPeriodVehicleOrderReq;
import com.calvovel.scommunity.business.parkingpay.bean.AddPeriodVehicleOrderResp;
import com.calvovel.scommunity.business.parkingpay.bean.PeriodRule;
import com.calvovel.scommunity.business.parkingpay.bean.PeriodRuleReq;
import com.calvovel.scommunity.business.parkingpay.bean.PeriodRuleResp;
import com.calvovel.scommunity.business.parkingpay.contract.PeriodOrderContract;
import com.calvovel.scommunity.business.parkingpay.presenter.PeriodRulePresenter;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.FormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 月租车续期
 */
public class MonthlyParkingPay extends BaseActivity<PeriodRulePresenter> implements View.OnClickListener, PeriodOrderContract.PeriodOrderView {

    /**
     * 所选规则
     */
    private PeriodRule selectedRule;

    /**
     * 规则列表
     */
    private List<PeriodRule> rules = new ArrayList<>();

    /**
     * 规则列表适配器
     */
    private CommonAdapter<PeriodRule> adapter;

    /**
     * 收费规则id
     */
    private int chargeRuleId;


    /**
     * 月租车车辆id
     */
    private int vehicleId;

    @Override
    protected void initView() {
        // Created here; initViews and the next button both call this presenter.
        presenter = new PeriodRulePresenter();

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_monthlyparkingpay;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read before initViews, because initViews sends the rule query using
        // chargeRuleId.
        readIntent();

        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing chargeRuleId defaults to 0 and is still sent; a missing vehicleId defaults
            // to -1 and goes into the order as is.
            chargeRuleId = intent.getIntExtra("chargeRuleId", 0);
            vehicleId = intent.getIntExtra("vehicleId", -1);
        }
    }

    /**
     * 初始化子控件
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.renew);//标题
        RecyclerView rule = (RecyclerView) findViewById(R.id.rv_content);
        rule.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps the rules list itself, so showPeriodRule refills that same list and
        // then only has to notify.
        adapter = new CommonAdapter<PeriodRule>(this, R.layout.adapter_monthlyparkingpay, rules) {

            @Override
            public void convert(ViewHolder holder, final PeriodRule periodRule) {
                holder.setText(R.id.tv_time, periodRule.getTime());
                holder.setText(R.id.tv_amount, "¥" + FormatUtils.formatAmount(periodRule.getAmount()));
                // The icon follows each rule's own select flag, which the row click and
                // showPeriodRule maintain.
                if (periodRule.isSelect()) {
                    holder.setImageResource(R.id.iv_select, R.drawable.select_house_select);
                } else {
                    holder.setImageResource(R.id.iv_select, R.drawable.select_house_unselect);
                }
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only one rule stays selected: the previous one is cleared before the
                        // tapped one is flagged, then the whole list is redrawn to update the
                        // icons.
                        if (selectedRule != null) {
                            selectedRule.setSelect(false);
                        }
                        selectedRule = periodRule;
                        selectedRule.setSelect(true);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        rule.setAdapter(adapter);
        // The rule query is sent once, when the screen is created.
        PeriodRuleReq req = new PeriodRuleReq();
        req.setChargeRuleId(chargeRuleId);
        presenter.queryPeriodRule(req);

        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://回退
                finish();
                break;
            case R.id.tv_next://点击下一步
                // Nothing is sent until a rule is selected; showPeriodRule selects the one-month
                // option automatically.
                if (selectedRule != null) {
                    AddPeriodVehicleOrderReq addPeriodVehicleOrderReq = new AddPeriodVehicleOrderReq();
                    // For example, the 3 month option at 100 per month sends count 3, price 100
                    // and the formatted total of 300.
                    addPeriodVehicleOrderReq.setCount(selectedRule.getCount());
                    addPeriodVehicleOrderReq.setPrice(selectedRule.getPrice());
                    addPeriodVehicleOrderReq.setProductName("月租车续期");
                    addPeriodVehicleOrderReq.setTotalAmount(FormatUtils.formatAmount(selectedRule.getAmount()));
                    addPeriodVehicleOrderReq.setUserId(AppSettings.getUserId());
                    addPeriodVehicleOrderReq.setVehicleId(vehicleId);
                    presenter.addPeriodVehicleOrder(addPeriodVehicleOrderReq);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showPeriodRule(PeriodRuleResp result) {
        // The list is emptied first so a repeated response never leaves old options. When the
        // amount is null the list stays empty, but selectedRule keeps its earlier value.
        rules.clear();
        if (result != null) {
            BigDecimal money = result.getAmount();
            if (money != null) {
                // The one-month option is preselected and stored in selectedRule, so the next
                // button works without a tap.
                PeriodRule period = new PeriodRule();
                period.setTime("1个月");
                period.setAmount(money);
                period.setSelect(true);
                period.setCount(1);
                period.setPrice(money);
                rules.add(period);
                selectedRule = period;

                // Each longer option multiplies the monthly amount by its count and keeps the
                // monthly amount as the unit price; for example, 150 per month gives 450, 900 and
                // 1800.
                PeriodRule threeMonthPeriod = new PeriodRule();
                threeMonthPeriod.setTime("3个月");
                threeMonthPeriod.setAmount(money.multiply(new BigDecimal(3)));
                threeMonthPeriod.setCount(3);
                threeMonthPeriod.setPrice(money);
                rules.add(threeMonthPeriod);

                PeriodRule sixMonthPeriod = new PeriodRule();
                sixMonthPeriod.setTime("6个月");
                sixMonthPeriod.setAmount(money.multiply(new BigDecimal(6)));
                sixMonthPeriod.setCount(6);
                sixMonthPeriod.setPrice(money);
                rules.add(sixMonthPeriod);

                PeriodRule yearPeriod = new PeriodRule();
                yearPeriod.setTime("1年    ");
                yearPeriod.setAmount(money.multiply(new BigDecimal(12)));
                yearPeriod.setCount(12);
                yearPeriod.setPrice(money);
                rules.add(yearPeriod);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAddPeriodVehicleOrder(AddPeriodVehicleOrderResp result) {
        // The payment page gets the same formatted total that went into the order, together with
        // the order number from the response.
        if (result != null) {
            Intent i = new Intent(this, PayH5.class);
            i.putExtra("amount", FormatUtils.formatAmount(selectedRule.getAmount()));
            i.putExtra("order", result.getPayOrderNo());
            startActivityAndFinish(i);
        }
    }
}
