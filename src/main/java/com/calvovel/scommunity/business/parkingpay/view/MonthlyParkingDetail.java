/*
 * Shows the details of one monthly parking vehicle and its payment history, and offers renewal.
 * onCreate looks up the views and reads the vehicleId and isHidePayRecord extras. onResume then
 * asks the presenter for the vehicle detail, which comes back through showVehicleDetail. That
 * callback binds the vehicle fields and lot names, keeps vehiclePark and chargeRuleId for the
 * renew button, and fills the payment record list or shows the empty placeholder. The
 * hidePayRecord flag switches the screen to an admin card: the payment section and renew button
 * are hidden, and the overdue text is different.
 */
package com.calvovel.scommunity.business.parkingpay.view;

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
import com.calvovel.scommunity.business.parkingpay.bean.Vehicle;
import com.calvovel.scommunity.business.parkingpay.bean.VehicleDetailReq;
import com.calvovel.scommunity.business.parkingpay.bean.VehicleDetailResp;
import com.calvovel.scommunity.business.parkingpay.bean.VehiclePark;
import com.calvovel.scommunity.business.parkingpay.bean.VehiclePeriodListResp;
import com.calvovel.scommunity.business.parkingpay.contract.VehicleDetailContract;
import com.calvovel.scommunity.business.parkingpay.presenter.VehicleDetailPresenter;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.FormatUtils;
import com.calvovel.scommunity.utils.FullyLinearLayoutManager;

import java.util.List;

public class MonthlyParkingDetail extends BaseActivity<VehicleDetailPresenter> implements View.OnClickListener, VehicleDetailContract.VehicleDetailView {

    private TextView carNumberView;
    private TextView chargeTypeView;
    private TextView villageView;
    private TextView statusView;
    private TextView validityView;
    private RecyclerView parkingLotView;
    private RecyclerView paymentRecordView;
    private TextView renewView;
    /**
     * Set in bindVehicle from the server response and null until the first detail arrives, so the
     * renew click does nothing before then.
     */
    private VehiclePark vehiclePark;
    /**
     * Copied from vehiclePark during binding and passed to the renew screen, where it is used to
     * query the price options.
     */
    private int chargeRuleId;
    private LinearLayout emptyView;
    /**
     * When true the vehicle shows as an admin card: payment history and the renew button are
     * hidden, and an overdue status gets its own message.
     */
    private boolean hidePayRecord = false;
    /**
     * -1 marks that no vehicle id was passed; onResume sends no request in that case.
     */
    private int vehicleId = -1;//车辆id

    @Override
    protected void initView() {
        // Created here; onResume and the detail callback both use this presenter.
        presenter = new VehicleDetailPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_monthlyparking_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up here because showVehicleDetail writes to these fields when the
        // response arrives.
        initViews();
        initData();
    }

    /**
     * 初始化子控件
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.bill_detail);
        carNumberView = (TextView) findViewById(R.id.tv_car_number);
        chargeTypeView = (TextView) findViewById(R.id.tv_charge_type);
        villageView = (TextView) findViewById(R.id.tv_village);
        statusView = (TextView) findViewById(R.id.tv_status);
        validityView = (TextView) findViewById(R.id.tv_period_validity);
        parkingLotView = (RecyclerView) findViewById(R.id.rv_parking_lot);
        paymentRecordView = (RecyclerView) findViewById(R.id.rv_payment_record);
        // Nested scrolling is turned off so the record list moves with its parent instead of
        // scrolling on its own; fixed size lets RecyclerView skip re-measuring itself when items
        // change.
        paymentRecordView.setNestedScrollingEnabled(false);
        paymentRecordView.setHasFixedSize(true);
        renewView = (TextView) findViewById(R.id.tv_renew);//续期按钮
        renewView.setOnClickListener(this);
        emptyView = (LinearLayout) findViewById(R.id.rv_empty);
        ((ImageView) findViewById(R.id.iv_list_nodata)).setImageResource(R.drawable.no_list);
        ((TextView) findViewById(R.id.tv_list_nodata)).setText("该车辆暂时没有账单记录哦~");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which stops the query in onResume.
            vehicleId = intent.getIntExtra("vehicleId", -1);
            hidePayRecord = intent.getBooleanExtra("isHidePayRecord", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying in onResume rather than onCreate reloads the detail each time the screen comes
        // back to the foreground.
        if (vehicleId != -1) {
            VehicleDetailReq vehicleDetailReq = new VehicleDetailReq();
            vehicleDetailReq.setVehicleId(vehicleId);
            presenter.queryVehicleDetail(vehicleDetailReq);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_renew://续期
                // Renewal needs the vehicle id bound from the server, so a tap before the first
                // response is ignored.
                if (vehiclePark != null) {
                    Intent intent = new Intent(MonthlyParkingDetail.this, MonthlyParkingPay.class);
                    intent.putExtra("chargeRuleId", chargeRuleId);//收费规则id
                    intent.putExtra("vehicleId", vehiclePark.getVehicleId());//车辆id
                    startActivityAndFinish(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showVehicleDetail(VehicleDetailResp result) {
        // A null response leaves every view as it was.
        if (result != null) {
            Vehicle vehicle = result.getVehicle();
            bindVehicle(vehicle);
            List<VehiclePeriodListResp> vehiclePeriodList = result.getChargeRecords();
            showPaymentRecords(vehiclePeriodList);
        }
    }

    private void bindVehicle(Vehicle vehicle) {
        carNumberView.setText(vehicle.getPlateNumber());
        // Besides the card type label, this branch sets both hide and show explicitly, so a
        // repeated response always leaves the sections matching the flag.
        if (hidePayRecord) {
            chargeTypeView.setText(R.string.admin_card);
            findViewById(R.id.ll_payment_record_title).setVisibility(View.GONE);
            findViewById(R.id.fl_payment_record).setVisibility(View.GONE);
            renewView.setVisibility(View.GONE);
        } else {
            chargeTypeView.setText(R.string.monthly_parking_card);
            findViewById(R.id.ll_payment_record_title).setVisibility(View.VISIBLE);
            findViewById(R.id.fl_payment_record).setVisibility(View.VISIBLE);
            renewView.setVisibility(View.VISIBLE);
        }

        villageView.setText(vehicle.getCommunityName());
        // Kept in a field so the renew click can read its vehicle id later.
        vehiclePark = vehicle.getVehiclePark();
        String status = vehiclePark.getStatus();
        String statusDes;
        String initialValidityTime = DateUtils.formatDate(vehiclePark.getStartDate());//起始有效日期
        String endValidityTime = DateUtils.formatDate(vehiclePark.getEndDate());//结束有效日期
        // Start and end dates are formatted separately and joined with a separator into one period
        // text.
        validityView.setText(initialValidityTime + " 至 " + endValidityTime);
        // Only NORMAL and OVERDUE set the status text and colors; any other status leaves the
        // status text and colors as they were.
        switch (status) {
            case "NORMAL":
                statusDes = "正常";
                statusView.setText(statusDes);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.black00));
                validityView.setTextColor(ContextCompat.getColor(this, R.color.black00));
                break;
            case "OVERDUE":
                // An admin card cannot be renewed in the app, so its expired status points the
                // user to the property office; a monthly card shows arrears instead.
                if (hidePayRecord) {
                    statusDes = "过期 ( 请前往物业管理处续期 )";
                    statusView.setText(statusDes);
                } else {
                    statusDes = "欠费";
                    statusView.setText(statusDes);
                }
                statusView.setTextColor(ContextCompat.getColor(this, R.color.red));
                validityView.setTextColor(ContextCompat.getColor(this, R.color.red));
                break;
            default:
                break;
        }
        chargeRuleId = vehiclePark.getChargeRuleId();
        List<String> lots = vehiclePark.getParkNames();
        // With no lot names the lot list keeps whatever adapter it already had.
        if (lots != null) {
            parkingLotView.setLayoutManager(new LinearLayoutManager(this));
            parkingLotView.setAdapter(new CommonAdapter<String>(this, R.layout.adapter_monthlyparking_parkinglot, lots) {
                @Override
                public void convert(ViewHolder holder, String s) {
                    holder.setText(R.id.tv_parking_lot, s);
                }
            });
        }
    }

    private void showPaymentRecords(List<VehiclePeriodListResp> list) {
        // A null or empty list shows only the placeholder, and the record list keeps its previous
        // adapter.
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // Vertical scrolling is turned off for this list, so scrolling is left to the page
            // around it.
            paymentRecordView.setLayoutManager(new FullyLinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            paymentRecordView.setAdapter(new CommonAdapter<VehiclePeriodListResp>(this, R.layout.adapter_monthlyparking_pay, list) {

                @Override
                public void convert(ViewHolder holder, VehiclePeriodListResp chargeRecord) {
                    String payType = chargeRecord.getPayType();
                    holder.setText(R.id.tv_time, DateUtils.formatDateTime(chargeRecord.getCreateTime()));
                    StringBuilder money = new StringBuilder();
                    // Each row reads "+ ¥" plus the formatted price, then a payment method label
                    // in brackets; for example, price 100 paid by WXPAY gets the WeChat label.
                    money.append("+ ").append("¥").append(FormatUtils.formatAmount(chargeRecord.getPrice()));
                    switch (payType) {
                        case "ALIPAY":
                            money.append("(支付宝支付)");
                            break;
                        case "WXPAY":
                            money.append("(微信支付)");
                            break;
                        case "NATIVE":
                            money.append("(线下扫码)");
                            break;
                        case "CASH":
                            money.append("(现金支付)");
                            break;
                        case "BANK_TRANSFER":
                            money.append("(银行转账)");
                            break;
                        case "OTHER":
                            money.append("(其他方式)");
                            break;
                        // An unknown pay type shows the amount with no method label.
                        default:
                            break;
                    }
                    holder.setText(R.id.tv_money, money.toString());
                }
            });
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
