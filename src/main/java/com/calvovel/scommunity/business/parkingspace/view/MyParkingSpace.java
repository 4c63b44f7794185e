/*
 * Lists the signed-in user's parking spaces and lets them pay the arrears on a space. Data is
 * fetched through the presenter on every onResume, and showParkingSpaces refills the list that
 * backs the RecyclerView adapter. Tapping pay on a row stores that row's amount in pendingAmount
 * and asks the presenter to create a charge order. When onChargeOrderAdded arrives, the stored
 * amount and the returned order number are passed to PayH5. A row's detail link opens MyBillList
 * for that space.
 */
package com.calvovel.scommunity.business.parkingspace.view;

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
import com.calvovel.scommunity.business.bill.view.MyBillList;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesReq;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesResp;
import com.calvovel.scommunity.business.parkingspace.contract.ParkingSpaceContract;
import com.calvovel.scommunity.business.parkingspace.presenter.ParkingSpacePresenter;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.FormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyParkingSpace extends BaseActivity<ParkingSpacePresenter> implements View.OnClickListener, ParkingSpaceContract.ParkingSpaceView {

    /**
     * Backing list shared with the adapter; it is mutated in place and never reassigned, so the
     * adapter always sees the current rows.
     */
    private List<ParkingSpacesResp> parkingSpaces;
    private CommonAdapter adapter;
    /**
     * Amount of the most recent pay tap, read when the order result arrives; a second tap before
     * the reply replaces it.
     */
    private BigDecimal pendingAmount;

    public MyParkingSpace() {
        // Created in the constructor so the list exists before initViews hands it to the adapter.
        parkingSpaces = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void initView() {
        // The presenter is created in this base-class hook; loadData and the pay click both depend
        // on it.
        presenter = new ParkingSpacePresenter();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvCommtoolbarName = (TextView) findViewById(R.id.tv_commtoolbar_name);
        tvCommtoolbarName.setText(R.string.my_parking_space);
        // Empty state shown when showParkingSpaces receives a null or empty list.
        setNoDataImage(R.drawable.parking);
        setNoDataText("暂时没有车位哦~\n请前往物业管理处登记您的车位");
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        // Rows reuse the bill list's item layout, and every label is set per row from string
        // resources.
        adapter = new CommonAdapter<ParkingSpacesResp>(this, R.layout.adapter_my_bill, parkingSpaces) {
            @Override
            public void convert(ViewHolder holder, final ParkingSpacesResp item) {
                holder.setImageResource(R.id.iv_title, R.drawable.list_my_house);
                holder.setTextRes(R.id.tv_title_center, R.string.parking_space_type);
                holder.setTextRes(R.id.tv_title_right, R.string.fixed_parking);
                holder.setTextRes(R.id.tv_one_left, R.string.village);
                holder.setText(R.id.tv_one_right, item.getCommunityName());
                holder.setTextRes(R.id.tv_two_left, R.string.parking_lot);
                holder.setText(R.id.tv_two_right, item.getParkingName());
                holder.setTextRes(R.id.tv_three_left, R.string.parking_number);
                holder.setText(R.id.tv_three_right, item.getParkingSpaceNo());
                holder.setTextRes(R.id.tv_four_left, R.string.arrears_amount);
                final BigDecimal payMoney = item.getPayMoney();
                // compareTo ignores scale, so 0.00 counts as zero here, where equals would not;
                // such rows show 0 in black and hide the pay button.
                if (payMoney.compareTo(BigDecimal.ZERO) == 0) {
                    holder.setText(R.id.tv_four_right, "0");
                    holder.setTextColor(R.id.tv_four_right, ContextCompat.getColor(MyParkingSpace.this, R.color.black00));
                    holder.setVisibility(R.id.tv_pay, View.GONE);
                } else {
                    // Non-zero arrears are shown in red as -¥ followed by the FormatUtils text,
                    // and the pay button is shown and bound to this row's item and amount.
                    holder.setText(R.id.tv_four_right, "-¥" + FormatUtils.formatAmount(payMoney));
                    holder.setTextColor(R.id.tv_four_right, ContextCompat.getColor(MyParkingSpace.this, R.color.red));
                    holder.setVisibility(R.id.tv_pay, View.VISIBLE);
                    holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // remembered so the pay page can show the amount once the order exists
                            pendingAmount = payMoney;
                            AddChargeOrderReq req = new AddChargeOrderReq();
                            req.setProductName("车位管理费");
                            req.setParkingSpaceId(item.getParkingSpaceId());
                            req.setUserId(AppSettings.getUserId());
                            // One unit priced at the full arrears, so price times count equals
                            // totalAmount; for example 150.00 × 1 = 150.00.
                            req.setCount(1);
                            req.setPrice(payMoney);
                            req.setTotalAmount(payMoney);
                            presenter.addChargeOrder(req);
                        }
                    });
                }
                holder.setOnClickListener(R.id.tv_show_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyParkingSpace.this, MyBillList.class);
                        // chargeType 1 plus the space's id, name and number are passed to
                        // MyBillList; isFromMyParkingSpace marks which screen opened it.
                        intent.putExtra("chargeType", 1);
                        intent.putExtra("parkingSpaceId", item.getParkingSpaceId());
                        intent.putExtra("parkingName", item.getParkingName());
                        intent.putExtra("parkingSpaceNo", item.getParkingSpaceNo());
                        intent.putExtra("isFromMyParkingSpace", true);
                        startActivityWithAnim(intent);
                    }
                });
            }
        };
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the arrears when the user returns from the pay or
        // bill screens.
        loadData();
    }

    private void loadData() {
        ParkingSpacesReq req = new ParkingSpacesReq();
        req.setUserId(AppSettings.getUserId());
        presenter.loadParkingSpaces(req);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mybill;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showParkingSpaces(List<ParkingSpacesResp> resp) {
        // Clearing first means a failed or empty reply leaves no stale rows in the backing list.
        parkingSpaces.clear();
        if (resp != null && resp.size() > 0) {
            showContent();
            parkingSpaces.addAll(resp);
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    @Override
    public void onChargeOrderAdded(AddChargeOrderResp result) {
        // Opens the pay page only when an order came back and a pay tap has set pendingAmount; the
        // amount extra is the FormatUtils text of that stored value.
        if (result != null && pendingAmount != null) {
            Intent intent = new Intent(this, PayH5.class);
            intent.putExtra("amount", FormatUtils.formatAmount(pendingAmount));
            intent.putExtra("order", result.getPayOrderNo());
            startActivityWithAnim(intent);
        }
    }
}
