/*
 * Shows one fixed-parking-space bill and lets the user pay it. onCreate reads the order number and
 * plate from the intent, onResume asks BillDetailPresenter for the bill, and showBillDetail fills
 * the screen, stores the amount and builds the charge-order request. Tapping quick pay sends that
 * request. showChargeOrder then opens PayH5 with the amount and pay order number, sets RESULT_OK
 * and closes this screen, and FixedParkingList reads that result to close itself as well.
 */
package com.calvovel.scommunity.business.parkingpay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillDetailReq;
import com.calvovel.scommunity.business.bill.bean.BillDetailResp;
import com.calvovel.scommunity.business.bill.contract.BillDetailContract;
import com.calvovel.scommunity.business.bill.presenter.BillDetailPresenter;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.FormatUtils;
import com.calvovel.scommunity.utils.AppSettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 区分固定车位中模块页面   ：固定车位账单详情页面
 */
public class FixedParkingDetail extends BaseActivity<BillDetailPresenter> implements View.OnClickListener, BillDetailContract.View {

    private TextView tvCarNumber;   //固定车位详情中 车牌号
    private TextView tvBillType;    //固定车位详情中 账单类型
    private TextView tvVillage;  //固定车位详情中 小区
    private LinearLayout llParkingLot;  //车位管理费详情中 停车场
    private TextView tvParkingLot;  //车位管理费详情中 停车场具体值
    private TextView tvParkingNumberFlag;   //固定车位详情中 车位标识
    private TextView tvParkingNumber;   //固定车位详情中 车位编号
    private TextView tvBillTime;    //固定车位详情中 账单周期
    private TextView tvStatus;  //固定车位详情中 状态
    private TextView tvArrearsMoney;    //固定车位详情中 欠费金额
    private ImageView ivBillDetail; //固定车位详情中 标识
    private TextView tvFeeFlag; //固定车位详情中 费用标识
    private TextView tvFee; //固定车位详情中 费用
    private TextView tvTotalArrears;    //固定车位详情中 欠费金额
    private LinearLayout llBottom;  //固定车位详情中 底部布局

    /**
     * This is the order to display. It is read from the intent and is the only key sent in each
     * detail query.
     */
    private String orderNo; //订单号
    /**
     * Holds the amount of the last loaded bill. showChargeOrder needs it and does nothing while it
     * is null.
     */
    private BigDecimal payMoney;
    /**
     * Built by showBillDetail. It stays null until the first detail arrives, and quick pay is
     * ignored until then.
     */
    private AddChargeOrderReq chargeOrderReq;

    @Override
    protected void initView() {
        // Both refreshBillDetail and the quick-pay click call through presenter, so it must be set
        // before onResume runs.
        presenter = new BillDetailPresenter();
    }

    @Override
    protected int getContentLayout() {   //加载布局
        return R.layout.activity_fixedparking_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();    //初始化布局
    }

    private String plateNumber;

    private void readIntent() { //解析数据
        Intent intent = getIntent();
        if (intent != null) {
            // The extra key is "orderN0" with a zero. FixedParkingList puts the order number under
            // exactly this key, so the two must change together.
            orderNo = intent.getStringExtra("orderN0");
            plateNumber = intent.getStringExtra("plateNumber");
        }
    }

    /**
     * 设置界面各文本参数
     */
    private void initViews() {  //界面布局
        //标题
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView commTitle = (TextView) findViewById(R.id.tv_commtoolbar_name);
        commTitle.setText(R.string.bill_detail);
        //主页面
        tvCarNumber = (TextView) findViewById(R.id.tv_car_number);  //车牌号
        tvBillType = (TextView) findViewById(R.id.tv_bill_type);    //账单类型
        tvVillage = (TextView) findViewById(R.id.tv_village);   //小区
        llParkingLot = (LinearLayout) findViewById(R.id.ll_parking_lot);    //停车场
        tvParkingLot = (TextView) findViewById(R.id.tv_parking_lot);    //停车场具体值
        tvParkingNumberFlag = (TextView) findViewById(R.id.tv_parking_number_flag);
        tvParkingNumber = (TextView) findViewById(R.id.tv_parking_number);
        tvBillTime = (TextView) findViewById(R.id.tv_bill_time);    //账期
        tvStatus = (TextView) findViewById(R.id.tv_status); //状态（已缴/欠费）
        tvArrearsMoney = (TextView) findViewById(R.id.tv_arrears_money);
        //账单详情
        ivBillDetail = (ImageView) findViewById(R.id.iv_bill_detail);
        tvFeeFlag = (TextView) findViewById(R.id.tv_fee_flag);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        //底部
        tvTotalArrears = (TextView) findViewById(R.id.tv_total_arrears);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        findViewById(R.id.tv_quick_pay).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新账单详情
        refreshBillDetail();
    }

    /**
     * Builds a query keyed only by orderNo, and the answer comes back through showBillDetail.
     * Because onResume calls this, the bill is reloaded each time the screen returns to the front.
     */
    private void refreshBillDetail() {
        BillDetailReq detailReq = new BillDetailReq();  //区分——固定车位账单详情
        detailReq.setOrderNo(orderNo);
        presenter.queryBillDetail(detailReq);
    }

    @Override
    public void onClick(View v) {   //点击事件
        switch (v.getId()) {
            case R.id.iv_back:   //返回
                finish();
                break;
            case R.id.tv_quick_pay: //点击->快捷支付
                // The field is copied into a local before the null check. A null request means the
                // detail has not loaded yet, so the tap does nothing.
                AddChargeOrderReq orderReq = chargeOrderReq;
                if (orderReq != null) {
                    presenter.createChargeOrder(orderReq);
                }
                break;
        }
    }

    @Override
    public void showBillDetail(BillDetailResp resp) {   //账单详情数据
        // A null response leaves every view and the stored request untouched.
        if (resp == null) return;
        //汽车数据
        tvCarNumber.setText(plateNumber);
        tvBillType.setText(R.string.fixed_parking_card);    //车辆类型
        //停车场
        llParkingLot.setVisibility(View.VISIBLE);      //停车场
        tvParkingLot.setText(resp.getParkingName());   //停车场具体值
        //车位编号
        tvParkingNumberFlag.setText(R.string.parking_number);   //车位编号
        tvParkingNumber.setText(resp.getParkingSpaceNo());  //车位编号值

        ivBillDetail.setImageResource(R.drawable.list_my_house);
        tvFeeFlag.setText("车位管理费");
        tvVillage.setText(resp.getCommunityName());
        //账期设置
        String orderStartDateStr = resp.getOrderStartDate();
        String orderEndDateStr = resp.getOrderEndDate();
        String startDT = DateUtils.formatDate(orderStartDateStr);
        String endDT = DateUtils.formatDate(orderEndDateStr);
        tvBillTime.setText(startDT + " 至 " + endDT);   //账期

        int payOrderStatus = resp.getOrderStatus(); //状态（已缴/欠费）
        // This local shadows the payMoney field. The field is updated only at the end of the
        // method.
        BigDecimal payMoney = resp.getPayMoney();   //账单金额
        String strPayMoney = FormatUtils.formatAmount(payMoney);
        tvFee.setText("¥ " + strPayMoney);
        tvTotalArrears.setText("¥ " + strPayMoney);
        // Only status 0 counts as unpaid: the amount gets a "- ¥ " prefix in red and the pay bar
        // is shown. Any other status shows the amount in black and hides the bar with INVISIBLE,
        // which keeps its space in the layout.
        if (payOrderStatus == 0) { //欠费
            tvStatus.setText("欠费");  //未付
            tvStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
            llBottom.setVisibility(View.VISIBLE);   //底部布局
            //状态
            tvArrearsMoney.setText("- ¥ " + strPayMoney);   //负值
            tvArrearsMoney.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else { //已付
            tvStatus.setText("已缴");
            tvStatus.setTextColor(ContextCompat.getColor(this, R.color.blue));
            llBottom.setVisibility(View.INVISIBLE);
            //状态
            tvArrearsMoney.setText("¥ " + strPayMoney); //正值
            tvArrearsMoney.setTextColor(ContextCompat.getColor(this, R.color.black00));
        }
        //底部支付时需要
        this.payMoney = payMoney;
        //快捷支付时需要
        AddChargeOrderReq orderReq = new AddChargeOrderReq();
        orderReq.setProductName("车位管理费");
        List<String> orderNos = new ArrayList<>();
        orderNos.add(resp.getOrderNo());
        orderReq.setChargeOrderNoList(orderNos);
        orderReq.setUserId(AppSettings.getUserId());
        orderReq.setCount(1);
        orderReq.setPrice(this.payMoney);
        orderReq.setTotalAmount(this.payMoney);
        chargeOrderReq = orderReq;
    }

    @Override
    public void showChargeOrder(AddChargeOrderResp resp) {
        // The pay intent needs both the response and the stored amount, so if either is null the
        // jump is skipped.
        if (resp == null || payMoney == null) return;
        //跳转至支付页面
        Intent payIntent = new Intent(this, PayH5.class);
        String strPayMoney = FormatUtils.formatAmount(payMoney);
        payIntent.putExtra("amount", strPayMoney);
        payIntent.putExtra("order", resp.getPayOrderNo());
        // RESULT_OK is set before finishing so that FixedParkingList, which opened this screen
        // with request code 1, finishes as well when the result arrives.
        setResult(Activity.RESULT_OK);  //设置结果码
        startActivityAndFinish(payIntent);
    }

}
