/*
 * Shows the signed-in user's house and fixed parking-space bills as a list and lets them start a
 * payment or open a bill's details. Each onResume and onRefresh sends a query with the user id
 * from AppSettings through the presenter, which answers via showMyBills; that method refills the
 * shared bills list behind the adapter. Tapping pay on a row that owes money stores the amount in
 * payAmount and asks the presenter to create a charge order. showChargeOrder then opens PayH5 with
 * that stored amount and the returned pay order number, while tapping detail opens MyBillList with
 * the row's identifiers.
 */
package com.calvovel.scommunity.business.bill.view;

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
import com.calvovel.scommunity.business.bill.bean.MyBillReq;
import com.calvovel.scommunity.business.bill.bean.MyBillResp;
import com.calvovel.scommunity.business.bill.contract.MyBillContract;
import com.calvovel.scommunity.business.bill.presenter.MyBillPresenter;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.FormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单
 */

public class MyBill extends BaseActivity<MyBillPresenter> implements View.OnClickListener, MyBillContract.View {
    /**
     * Built once in initViews over bills; showMyBills changes bills in place and then notifies, so
     * the adapter must keep this same list instance.
     */
    private CommonAdapter<MyBillResp> adapter;
    /**
     * Backing list shared with the adapter; it is updated with clear and addAll rather than
     * reassigned, so the adapter sees every change.
     */
    List<MyBillResp> bills = new ArrayList<>();
    /**
     * Amount of the most recently tapped pay button, read later by showChargeOrder; a second tap
     * before the order returns overwrites the first amount.
     */
    private BigDecimal payAmount;



    @Override
    protected void initView() {
        // The presenter is created here, and loadBills and the pay click handler use it without a
        // null check.
        presenter = new MyBillPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the toolbar, the empty-state content and the list adapter once per creation; bill
        // data is only loaded later, in onResume.
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_commtoolbar_name);
        title.setText(R.string.my_bill);

        // Image and message used when showNoData runs after an empty result; the message tells the
        // user that only registered owners can see house and fixed parking bills.
        setNoDataImage(R.drawable.blank_page_authentication);
        setNoDataText("只有业主才能查看房屋账单和固定车位账单，请前往物业管理处登记您的房屋和固定车位");

        RecyclerView rlvContent = (RecyclerView) findViewById(R.id.rv_content);
        rlvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MyBillResp>(this, R.layout.adapter_my_bill, bills) {
            @Override
            public void convert(ViewHolder holder, MyBillResp t) {
                // chargeType 0 is a house bill; any other value is shown as a parking-space bill,
                // which also makes the third row visible with the space number.
                int chargeType = t.getChargeType();
                final int houseId = t.getHouseId();
                final int parkingSpaceId = t.getParkingSpaceId();
                if (chargeType == 0) {//房屋
                    holder.setImageResource(R.id.iv_title, R.drawable.my_parking_decorate);
                    holder.setText(R.id.tv_title_center, R.string.house_bill);
                    holder.setText(R.id.tv_two_left, R.string.building_room_number);
                    holder.setText(R.id.tv_two_right, t.getHouseName());
                    holder.setVisibility(R.id.ll_three, View.GONE);
                } else {//车位
                    holder.setImageResource(R.id.iv_title, R.drawable.list_my_house);
                    holder.setText(R.id.tv_title_center, R.string.fixed_park_bill);
                    holder.setText(R.id.tv_two_left, R.string.parking_lot);
                    holder.setText(R.id.tv_two_right, t.getParkingName());
                    holder.setVisibility(R.id.ll_three, View.VISIBLE);
                    holder.setText(R.id.tv_three_left, R.string.parking_number);
                    holder.setText(R.id.tv_three_right, t.getParkingSpaceNo());
                }
                holder.setText(R.id.tv_one_left, R.string.village);
                holder.setText(R.id.tv_one_right, t.getCommunityName());

                holder.setText(R.id.tv_four_left, R.string.arrears_amount);
                final BigDecimal payMoney = t.getPayMoney();
                // compareTo is used rather than equals so that scale does not matter: 0.00
                // compares equal to ZERO, shows "0" in black and hides the pay button, while
                // equals would count it as non-zero.
                if (payMoney.compareTo(BigDecimal.ZERO) == 0) {
                    holder.setText(R.id.tv_four_right, "0");
                    holder.setTextColor(R.id.tv_four_right, ContextCompat.getColor(MyBill.this, R.color.black00));
                    holder.setVisibility(R.id.tv_pay, View.GONE);
                } else {
                    // A non-zero amount such as 120.5 shows as "-¥" followed by the FormatUtils
                    // text, in red, and the pay button becomes visible.
                    holder.setText(R.id.tv_four_right, "-¥" + FormatUtils.formatAmount(payMoney));
                    holder.setTextColor(R.id.tv_four_right, ContextCompat.getColor(MyBill.this, R.color.red));
                    holder.setVisibility(R.id.tv_pay, View.VISIBLE);
                    // The listener is set again on every bind because rows are recycled; capturing
                    // this row's final values ties the click to the bill that is shown.
                    holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored for showChargeOrder, which takes the amount for the pay
                            // screen from this field and not from the order response.
                            payAmount = payMoney;
                            AddChargeOrderReq req = new AddChargeOrderReq();
                            // House bills send only houseId and parking bills send only
                            // parkingSpaceId, following the same chargeType test used for display.
                            if (chargeType == 0) {
                                req.setProductName("物业管理费");
                                req.setHouseId(houseId);
                            } else {
                                req.setProductName("车位管理费");
                                req.setParkingSpaceId(parkingSpaceId);
                            }
                            req.setUserId(AppSettings.getUserId());
                            // One unit priced at the full arrears, so price and total both equal
                            // payMoney.
                            req.setCount(1);
                            req.setPrice(payAmount);
                            req.setTotalAmount(payAmount);
                            presenter.createChargeOrder(req);
                        }
                    });
                }

                // Passes chargeType and both ids unchanged, so MyBillList gets the same house or
                // parking distinction this row used.
                holder.setOnClickListener(R.id.tv_show_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyBill.this, MyBillList.class);
                        intent.putExtra("chargeType", chargeType);
                        intent.putExtra("houseId", houseId);
                        intent.putExtra("parkingSpaceId", parkingSpaceId);
                        intent.putExtra("parkingName", t.getParkingName());
                        intent.putExtra("parkingSpaceNo", t.getParkingSpaceNo());
                        startActivityWithAnim(intent);
                    }
                });
            }
        };
        rlvContent.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Only the back icon is handled; any other id falls through the switch with no
                // action.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings the arrears up to date after returning from the pay or
        // detail screens.
        loadBills();
    }

    private void loadBills() {
        MyBillReq req = new MyBillReq();
        req.setUserId(AppSettings.getUserId());
        presenter.queryMyBill(req);
    }


    @Override
    public void showMyBills(List<MyBillResp> data, boolean hasError) {
        // Cleared first, so an error or an empty result leaves no stale rows on screen.
        bills.clear();
        if (hasError){
            // An error takes precedence: when hasError is true, data is ignored and the no-network
            // state is shown.
            showNoNetwork();
        }else {
            if (data != null && data.size() > 0) {
                showContent();
                bills.addAll(data);
            } else {
                showNoData();
            }
        }
        // Runs in every branch, so the list always matches bills after the clear.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showChargeOrder(AddChargeOrderResp data) {
        // Does nothing when the response is null or no pay button has been tapped yet, since
        // payAmount is then still null.
        if (data!=null && payAmount!=null) {
            Intent intent = new Intent(this, PayH5.class);
            intent.putExtra("amount", FormatUtils.formatAmount(payAmount));
            intent.putExtra("order", data.getPayOrderNo());
            startActivityWithAnim(intent);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh reuses the same query as onResume.
        loadBills();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mybill;
    }

}
