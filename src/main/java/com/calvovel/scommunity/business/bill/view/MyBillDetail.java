/*
 * Shows one bill's details, its fee items and its payment status, and lets the user pay an unpaid
 * bill. onResume queries the bill by the order number taken from the Intent. showBillDetail fills
 * the views, renders the fee items and prepares payAmount and chargeOrderReq from the response.
 * The quick-pay button sends that prepared request through the presenter, and showChargeOrder sets
 * RESULT_OK and then opens PayH5 with the amount and the pay order number; quick pay does nothing
 * until a detail response has arrived.
 */
package com.calvovel.scommunity.business.bill.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillDetailReq;
import com.calvovel.scommunity.business.bill.bean.BillDetailResp;
import com.calvovel.scommunity.business.bill.bean.BillDetailRespOrderItems;
import com.calvovel.scommunity.business.bill.contract.BillDetailContract;
import com.calvovel.scommunity.business.bill.presenter.BillDetailPresenter;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.FormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情
 */

public class MyBillDetail extends BaseActivity<BillDetailPresenter> implements View.OnClickListener, BillDetailContract.View {
    /**
     * Header label and value; for parking bills the label changes to parking-space type when this
     * screen was opened with the fromParkingSpace flag.
     */
    private TextView billTypeFlagText;
    private TextView billTypeText;
    private TextView villageText;
    /**
     * Hidden for house bills and shown with the lot name for parking bills.
     */
    private LinearLayout parkingLotLayout;
    private TextView parkingLotText;
    /**
     * This label and value pair is reused: floor number for houses, space number for parking.
     */
    private TextView parkingNumberFlagText;
    private TextView parkingNumberText;
    private TextView billTimeText;
    private TextView statusText;
    private TextView arrearsMoneyText;
    private ImageView billImage;
    /**
     * Receives a new adapter on each showBillDetail call that carries fee items.
     */
    private RecyclerView detailList;
    private TextView totalArrearsText;
    /**
     * Holds the quick-pay button; it is visible only when orderStatus is 0.
     */
    private LinearLayout bottomLayout;

    /**
     * Read from the Intent in readIntent and sent as-is in BillDetailReq; it stays null if the
     * extra is absent.
     */
    private String orderNo;
    /**
     * Set from each detail response; showChargeOrder opens payment only when this is non-null.
     */
    private BigDecimal payAmount;
    /**
     * Changes only the header wording for parking bills.
     */
    private boolean fromParkingSpace;
    /**
     * Null until the first detail response arrives, so onClick ignores quick pay while it is null.
     */
    private AddChargeOrderReq chargeOrderReq;

    @Override
    protected void initView() {
        presenter = new BillDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Intent is read before the views are set up and before onResume, so orderNo is
        // already set when the first query runs.
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra key is "orderN0" exactly as written; callers must put the order number
            // under this same key.
            orderNo = intent.getStringExtra("orderN0");
            // Defaults to false, so parking bills use the ordinary bill-type wording unless the
            // caller sets this flag.
            fromParkingSpace = intent.getBooleanExtra("isFromMyParkingSpace", false);
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_commtoolbar_name);
        title.setText(R.string.bill_detail);

        billTypeFlagText = (TextView) findViewById(R.id.tv_bill_type_flag);
        billTypeText = (TextView) findViewById(R.id.tv_bill_type);
        villageText = (TextView) findViewById(R.id.tv_village);
        parkingLotLayout = (LinearLayout) findViewById(R.id.ll_parking_lot);
        parkingLotText = (TextView) findViewById(R.id.tv_parking_lot);
        parkingNumberFlagText = (TextView) findViewById(R.id.tv_parking_number_flag);
        parkingNumberText = (TextView) findViewById(R.id.tv_parking_number);
        billTimeText = (TextView) findViewById(R.id.tv_bill_time);
        statusText = (TextView) findViewById(R.id.tv_status);
        arrearsMoneyText = (TextView) findViewById(R.id.tv_arrears_money);
        billImage = (ImageView) findViewById(R.id.iv_bill_detail);
        detailList = (RecyclerView) findViewById(R.id.rv_detail);
        detailList.setLayoutManager(new LinearLayoutManager(this));
        totalArrearsText = (TextView) findViewById(R.id.tv_total_arrears);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        findViewById(R.id.tv_quick_pay).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the status current after returning from another screen.
        loadBillDetail();
    }

    private void loadBillDetail() {
        BillDetailReq req = new BillDetailReq();
        req.setOrderNo(orderNo);
        presenter.queryBillDetail(req);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_quick_pay:
                // A tap that comes before the detail response is silently ignored.
                if (chargeOrderReq != null) {
                    presenter.createChargeOrder(chargeOrderReq);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showBillDetail(BillDetailResp data) {
        if (data != null) {
            List<BillDetailRespOrderItems> orderItems = data.getOrderItems();
            // The fee list is replaced only when items are present; a null item list leaves any
            // earlier adapter in place.
            if (orderItems != null) {
                detailList.setAdapter(new CommonAdapter<BillDetailRespOrderItems>(this, R.layout.adapter_bill_detail, orderItems) {
                    @Override
                    public void convert(ViewHolder holder, BillDetailRespOrderItems t) {
                        holder.setText(R.id.tv_fee_flag, t.getChargeItemDesc());
                        // Each row shows the item's description and its amount, as "¥ " followed
                        // by the FormatUtils text.
                        holder.setText(R.id.tv_fee, "¥ " + FormatUtils.formatAmount(t.getPayMoney()));
                    }
                });
            }

            // The pay request is rebuilt on every response, even for paid bills, but the quick-pay
            // bar is visible only when orderStatus is 0.
            payAmount = data.getPayMoney();
            AddChargeOrderReq req = new AddChargeOrderReq();
            int chargeType = data.getChargeType();
            if (chargeType == 0) {
                req.setProductName("物业管理费");
            } else {
                req.setProductName("车位管理费");
            }
            // Pays this one order by its order number, as a single list entry, instead of by house
            // or space id as the list screen does.
            List<String> chargeOrderNoList = new ArrayList<>();
            chargeOrderNoList.add(data.getOrderNo());
            req.setChargeOrderNoList(chargeOrderNoList);
            req.setUserId(AppSettings.getUserId());
            // One unit at the full amount, so price and total both equal payMoney.
            req.setCount(1);
            req.setPrice(payAmount);
            req.setTotalAmount(payAmount);
            chargeOrderReq = req;
            // chargeType 0 is a house bill; any other value is handled as parking.
            if (chargeType == 0) {//房屋
                billTypeFlagText.setText(R.string.bill_type);
                billTypeText.setText(R.string.house_bill);
                parkingLotLayout.setVisibility(View.GONE);
                parkingNumberFlagText.setText(R.string.floor_number);
                parkingNumberText.setText(data.getHouseName());
                billImage.setImageResource(R.drawable.my_parking_decorate);
            } else {//车位
                // When opened from the parking-space screen, the header reads parking-space type
                // and fixed parking instead of bill type and fixed parking bill.
                if (fromParkingSpace) {
                    billTypeFlagText.setText(R.string.parking_space_type);
                    billTypeText.setText(R.string.fixed_parking);
                } else {
                    billTypeFlagText.setText(R.string.bill_type);
                    billTypeText.setText(R.string.fixed_park_bill);
                }
                parkingLotLayout.setVisibility(View.VISIBLE);
                parkingLotText.setText(data.getParkingName());
                parkingNumberFlagText.setText(R.string.parking_number);
                parkingNumberText.setText(data.getParkingSpaceNo());
                billImage.setImageResource(R.drawable.list_my_house);
            }
            villageText.setText(data.getCommunityName());

            String startDateStr = DateUtils.formatDate(data.getOrderStartDate());
            String endDateStr = DateUtils.formatDate(data.getOrderEndDate());
            // The billing period is shown as the start date, " 至 ", then the end date, both
            // formatted by DateUtils.
            billTimeText.setText(startDateStr + " 至 " + endDateStr);
            //订单状态 0-欠费订单 其他-已缴订单
            int orderStatus = data.getOrderStatus();
            // The same formatted amount is used for the total and for the status row.
            String amount = FormatUtils.formatAmount(data.getPayMoney());

            totalArrearsText.setText("¥ " + amount);
            // Status 0 means arrears: red text, the amount prefixed "- ¥ " and a visible pay bar;
            // every other status is shown as paid.
            if (orderStatus == 0) {
                statusText.setText("欠费");//订单状态-欠费
                statusText.setTextColor(ContextCompat.getColor(this, R.color.red));
                arrearsMoneyText.setText("- ¥ " + amount);
                arrearsMoneyText.setTextColor(ContextCompat.getColor(this, R.color.red));
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                statusText.setText("已缴");//订单状态-已缴
                statusText.setTextColor(ContextCompat.getColor(this, R.color.blue));
                arrearsMoneyText.setText("¥ " + amount);
                arrearsMoneyText.setTextColor(ContextCompat.getColor(this, R.color.black00));
                // INVISIBLE hides the pay bar but keeps its space in the layout, unlike GONE.
                bottomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showChargeOrder(AddChargeOrderResp data) {
        // Does nothing when the response is null or no detail response has set payAmount yet.
        if (data != null && payAmount != null) {
            Intent intent = new Intent(this, PayH5.class);
            intent.putExtra("amount", FormatUtils.formatAmount(payAmount));
            intent.putExtra("order", data.getPayOrderNo());
            // RESULT_OK is set before startActivityAndFinish runs, so a caller that started this
            // screen for a result receives it once a pay order exists.
            setResult(RESULT_OK);
            startActivityAndFinish(intent);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mybill_detail;
    }

}
