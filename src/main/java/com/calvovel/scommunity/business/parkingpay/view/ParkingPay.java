/*
 * Shows the signed-in user's vehicles with their parking cards, and lets the user renew a card,
 * open its details or pay the arrears on a fixed space. Both onResume and onRefresh call
 * loadParkingPays, which asks the presenter for the user's list. The result arrives in
 * showParkingPayList, which refills the parkingPays list that the adapter draws from. Each row is
 * bound by charge rule (PERIOD, FIXED or ADMIN). A quick-pay tap stores its amount in
 * selectedAmount and asks the presenter for a charge order. showAddChargeOrder then opens the
 * payment page with that stored amount and the returned order number.
 */
package com.calvovel.scommunity.business.parkingpay.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.parkingpay.bean.ParkingPayReq;
import com.calvovel.scommunity.business.parkingpay.bean.ParkingPayResp;
import com.calvovel.scommunity.business.parkingpay.bean.VehiclePark;
import com.calvovel.scommunity.business.parkingpay.contract.ChargeOrderContract;
import com.calvovel.scommunity.business.parkingpay.presenter.ParkingPayPresenter;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.FormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：车位支付缴费
 */
public class ParkingPay extends BaseActivity<ParkingPayPresenter> implements View.OnClickListener, ChargeOrderContract.ChargeOrderView {

    /**
     * Handed to the adapter when it is built and never reassigned. showParkingPayList clears and
     * refills this same instance before it notifies the adapter.
     */
    private List<ParkingPayResp> parkingPays = new ArrayList<>();
    private CommonAdapter parkingAdapter;

    /**
     * Arrears of the fixed-card row whose quick-pay button was tapped last. It is null until the
     * first tap, and showAddChargeOrder reads it to label the payment, so a later tap replaces the
     * amount for any reply still pending.
     */
    private BigDecimal selectedAmount;

    @Override
    protected void initView() {
        // This presenter is the one that loadParkingPays and the quick-pay listener call into.
        presenter = new ParkingPayPresenter();
    }

    @Override
    protected int getContentLayout() {
        // Reuses the bill list layout. initViews then looks up its back icon, toolbar title and
        // rv_content list.
        return R.layout.activity_mybill;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.parking_pay);

        // This image and text are what showNoData displays when the query succeeds but returns no
        // vehicles.
        setNoDataImage(R.drawable.blank_page_no_car);
        setNoDataText("暂时没有车辆哦~\n请前往物业管理处登记您的车辆。");

        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // convert runs for each row it binds and sets views per charge rule. Rows are reused, so
        // any view a branch leaves alone keeps the value from the row last bound there.
        parkingAdapter = new CommonAdapter<ParkingPayResp>(this, R.layout.adapter_my_bill, parkingPays) {

            @Override
            public void convert(ViewHolder holder, ParkingPayResp parkingPay) {

                final VehiclePark vehiclePark = parkingPay.getVehiclePark();
                // Switching on a String throws NullPointerException when the value is null, so
                // every item must carry a charge rule. A value other than the three cases leaves
                // the rule-specific views untouched.
                String chargeRule = vehiclePark.getChargeRule();

                holder.setImageResource(R.id.iv_title, R.drawable.list_my_house);
                holder.setText(R.id.tv_title_center, parkingPay.getPlateNumber());
                holder.setText(R.id.tv_one_left, R.string.village);
                holder.setText(R.id.tv_one_right, parkingPay.getCommunityName());
                // The second info line is hidden for every row and shown again only in the FIXED
                // branch, so a reused fixed-card row does not keep it for other rules.
                holder.setVisibility(R.id.ll_two, View.GONE);

                switch (chargeRule) {

                    // 月租车停车卡
                    case "PERIOD" : {

                        // A monthly card always shows a renew button, which opens
                        // MonthlyParkingPay with the card's charge rule id and vehicle id.
                        holder.setText(R.id.tv_title_right, R.string.monthly_parking_card);

                        holder.setText(R.id.tv_three_left, R.string.status);
                        String status = vehiclePark.getStatus();
                        // 续期
                        holder.setText(R.id.tv_pay, R.string.renew);
                        holder.setVisibility(R.id.tv_pay, View.VISIBLE);
                        holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(ParkingPay.this, MonthlyParkingPay.class);
                                intent.putExtra("chargeRuleId", vehiclePark.getChargeRuleId());
                                intent.putExtra("vehicleId", vehiclePark.getVehicleId());
                                startActivityWithAnim(intent);

                            }
                        });

                        // NORMAL paints the status and validity lines black and OVERDUE paints
                        // them red. Any other status sets neither text nor colour.
                        switch (status) {

                            case "NORMAL" :
                                holder.setText(R.id.tv_three_right, "正常");
                                holder.setTextColor(R.id.tv_three_right, ContextCompat.getColor(ParkingPay.this, R.color.black00));
                                holder.setTextColor(R.id.tv_four_right, ContextCompat.getColor(ParkingPay.this, R.color.black00));
                                break;
                            case "OVERDUE" :
                                holder.setText(R.id.tv_three_right, "欠费");
                                holder.setTextColor(R.id.tv_three_right, ContextCompat.getColor(ParkingPay.this, R.color.red));
                                holder.setTextColor(R.id.tv_four_right, ContextCompat.getColor(ParkingPay.this, R.color.red));
                                break;
                        }
                        holder.setText(R.id.tv_four_left, R.string.period_validity);
                        // The validity line joins the two formatted dates with " 至 ", giving
                        // "start 至 end".
                        holder.setText(R.id.tv_four_right, DateUtils.formatDate(vehiclePark.getStartDate()) + " 至 " + DateUtils.formatDate(vehiclePark.getEndDate()));
                        holder.setOnClickListener(R.id.tv_show_detail, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(ParkingPay.this, MonthlyParkingDetail.class);
                                intent.putExtra("vehicleId", vehiclePark.getVehicleId());
                                startActivityWithAnim(intent);

                            }
                        });

                        break;
                    }

                    // 固定车位停车卡
                    case "FIXED" : {

                        holder.setVisibility(R.id.ll_two, View.VISIBLE);
                        holder.setText(R.id.tv_two_left, R.string.parking_lot);
                        holder.setText(R.id.tv_two_right, vehiclePark.getParkingName());

                        holder.setText(R.id.tv_title_right, R.string.fixed_parking_card);
                        holder.setText(R.id.tv_three_left, R.string.parking_number);
                        holder.setText(R.id.tv_three_right, vehiclePark.getParkingSpaceNo());
                        holder.setTextColor(R.id.tv_three_right, ContextCompat.getColor(ParkingPay.this, R.color.black00));

                        holder.setText(R.id.tv_four_left, R.string.arrears_amount);
                        // Declared final so the quick-pay listener below can capture it, and the
                        // click then sends this row's amount. compareTo is used instead of equals
                        // because BigDecimal.equals also compares scale: 0.00 equals 0 under
                        // compareTo but not under equals.
                        final BigDecimal payMoney = parkingPay.getPayMoney();

                        // 快速支付
                        holder.setText(R.id.tv_pay, R.string.quick_pay);
                        // With zero arrears the amount reads "0" in black and quick pay is hidden.
                        // Otherwise it reads "-¥" plus the FormatUtils text in red, and the button
                        // shows.
                        if (payMoney.compareTo(BigDecimal.ZERO) == 0) {
                            holder.setText(R.id.tv_four_right, "0");
                            holder.setTextColor(R.id.tv_four_right, ContextCompat.getColor(ParkingPay.this, R.color.black00));
                            holder.setVisibility(R.id.tv_pay, View.GONE);
                        } else {
                            holder.setText(R.id.tv_four_right, "-¥" + FormatUtils.formatAmount(payMoney));
                            holder.setTextColor(R.id.tv_four_right, ContextCompat.getColor(ParkingPay.this, R.color.red));
                            holder.setVisibility(R.id.tv_pay, View.VISIBLE);
                        }

                        // The listener is attached even when the button is hidden, so a
                        // zero-arrears row has a handler but nothing visible to tap.
                        holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The amount is stored before the asynchronous request so that
                                // showAddChargeOrder can show it. The order is one item whose
                                // price and total both equal the arrears.
                                selectedAmount = payMoney;
                                AddChargeOrderReq addChargeOrderReq = new AddChargeOrderReq();
                                addChargeOrderReq.setProductName("车位管理费");
                                addChargeOrderReq.setParkingSpaceId(vehiclePark.getParkingSpaceId());
                                addChargeOrderReq.setUserId(AppSettings.getUserId());
                                addChargeOrderReq.setCount(1);
                                addChargeOrderReq.setPrice(selectedAmount);
                                addChargeOrderReq.setTotalAmount(selectedAmount);
                                presenter.addChargeOrder(addChargeOrderReq);
                            }

                        });
                        holder.setOnClickListener(R.id.tv_show_detail, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The fixed-space record list receives the space id, parking lot
                                // name, space number and plate. These identify the space without a
                                // further lookup.
                                Intent intent = new Intent(ParkingPay.this, FixedParkingList.class);
                                intent.putExtra("parkingSpaceId", vehiclePark.getParkingSpaceId());
                                intent.putExtra("parkingName", vehiclePark.getParkingName());
                                intent.putExtra("parkingSpaceNo", vehiclePark.getParkingSpaceNo());
                                intent.putExtra("plateNumber", parkingPay.getPlateNumber());
                                startActivityWithAnim(intent);

                            }
                        });

                        break;
                    }

                    // 管理卡
                    case "ADMIN": {

                        holder.setText(R.id.tv_title_right, R.string.admin_card);

                        holder.setText(R.id.tv_three_left, R.string.status);
                        String status = vehiclePark.getStatus();
                        // 续期
                        holder.setText(R.id.tv_pay, R.string.renew);
                        // Admin cards get no pay button. For OVERDUE, the status text itself tells
                        // the user to renew at the property office.
                        holder.setVisibility(R.id.tv_pay, View.GONE);

                        switch (status) {

                            case "NORMAL" :
                                holder.setText(R.id.tv_three_right, "正常");
                                holder.setTextColor(R.id.tv_three_right, ContextCompat.getColor(ParkingPay.this, R.color.black00));
                                holder.setTextColor(R.id.tv_four_right, ContextCompat.getColor(ParkingPay.this, R.color.black00));
                                break;
                            case "OVERDUE" :
                                holder.setText(R.id.tv_three_right, "过期 ( 请前往物业管理处续期 )");
                                holder.setTextColor(R.id.tv_three_right, ContextCompat.getColor(ParkingPay.this, R.color.red));
                                holder.setTextColor(R.id.tv_four_right, ContextCompat.getColor(ParkingPay.this, R.color.red));
                                break;
                        }
                        holder.setText(R.id.tv_four_left, R.string.period_validity);
                        holder.setText(R.id.tv_four_right, DateUtils.formatDate(vehiclePark.getStartDate()) + " 至 " + DateUtils.formatDate(vehiclePark.getEndDate()));
                        holder.setOnClickListener(R.id.tv_show_detail, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(ParkingPay.this, MonthlyParkingDetail.class);
                                // Opens the same detail screen as a monthly card, with
                                // isHidePayRecord set to true. That flag is the only difference
                                // between the admin and monthly detail intents.
                                intent.putExtra("isHidePayRecord", true);
                                intent.putExtra("vehicleId", vehiclePark.getVehicleId());
                                startActivityWithAnim(intent);

                            }
                        });

                        break;
                    }

                }

            }
        };
        rvContent.setAdapter(parkingAdapter);
    }

    @Override
    public void onClick(View v) {

        // Only the toolbar back icon is registered with this listener, and it closes the screen.
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list shows fresh data when the user comes back from
        // payment, renewal or detail screens.
        loadParkingPays();
    }

    private void loadParkingPays() {

        ParkingPayReq parkingPayReq = new ParkingPayReq();
        parkingPayReq.setUserId(AppSettings.getUserId());
        presenter.queryParkingPay(parkingPayReq);
    }

    @Override
    public void showParkingPayList(List<ParkingPayResp> data, boolean isFailed) {

        // The list is cleared first, so a failed or empty reply leaves no rows from before. A
        // failure takes precedence over any data passed in.
        parkingPays.clear();
        if (isFailed) {
            showNoNetwork();
        } else if (data != null && data.size() > 0) {
            showContent();
            parkingPays.addAll(data);
        } else {
            showNoData();
        }

        // Called in all three branches, so the adapter always matches the list after a reply.
        parkingAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAddChargeOrder(AddChargeOrderResp data) {
        // Without an order, or without a remembered amount, no payment page is opened.
        if (data == null || selectedAmount == null)
            return;

        Intent intent = new Intent(this, PayH5.class);
        // The amount comes from the stored selectedAmount rather than from the order reply.
        intent.putExtra("amount", FormatUtils.formatAmount(selectedAmount));
        intent.putExtra("order", data.getPayOrderNo());
        startActivityWithAnim(intent);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();

        // A refresh reloads the list the same way a resume does.
        loadParkingPays();
    }
}
