/*
 * Lists the bills of one fixed parking space page by page and lets the user pay all its arrears at
 * once. The space id, parking name, space number and plate come from the intent. onResume and
 * pull-to-refresh restart at page 1, and load-more fetches the next page of 20 until totalPages is
 * reached. showBillList fills the six summary rows, builds the charge-order request, appends the
 * page to billList and switches between the list, empty and no-network views. Tapping a bill opens
 * FixedParkingDetail with request code 1, and a RESULT_OK from it closes this screen.
 */
package com.calvovel.scommunity.business.parkingpay.view;

import android.app.Activity;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calvovel.sclib.adapter.HeaderAdapter;
import com.calvovel.sclib.adapter.HeaderProvider;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillListReq;
import com.calvovel.scommunity.business.bill.bean.BillListResp;
import com.calvovel.scommunity.business.bill.bean.BillListRespOrders;
import com.calvovel.scommunity.business.bill.bean.BillListRespOrdersList;
import com.calvovel.scommunity.business.bill.contract.BillListContract;
import com.calvovel.scommunity.business.bill.presenter.BillListPresenter;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.utils.FormatUtils;
import com.calvovel.scommunity.utils.AppSettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 区分固定车位中模块页面   ：固定车位账单列表页面
 */
public class FixedParkingList extends BaseActivity<BillListPresenter>
        implements View.OnClickListener, BillListContract.View {

    /**
     * These are six label/value row pairs in the summary block, and llFour wraps the fourth row.
     * showBillList sets both the labels and the values.
     */
    private TextView tvOneLeft; //账单列表中
    private TextView tvOneRight;    //账单列表中
    private TextView tvTwoLeft; //账单列表中
    private TextView tvTwoRight;    //账单列表中
    private TextView tvThreeLeft;   //账单列表中
    private TextView tvThreeRight;  //账单列表中
    private LinearLayout llFour;    //账单列表中
    private TextView tvFourLeft;    //账单列表中
    private TextView tvFourRight;   //账单列表中
    private TextView tvFiveLeft;    //账单列表中
    private TextView tvFiveRight;   //账单列表中
    private TextView tvSixLeft; //账单列表中
    private TextView tvSixRight;    //账单列表中

    /**
     * showBillList shows or hides rvEmpty and rvNoNet, depending on whether the last response
     * failed at the network level or returned no rows.
     */
    private LinearLayout rvEmpty;   //无数据
    private LinearLayout rvNoNet;   //无网络
    private SmartRefreshLayout refreshLayout;
    private HeaderAdapter billAdapter;

    /**
     * currentPage is the last page requested and starts at 1. totalPages comes from the last
     * response and stays 0 until one arrives, so load-more stops at once before the first
     * response.
     */
    private int currentPage = 1;
    private int totalPages = 0;
    /**
     * The list is only cleared and appended in place. billAdapter was given this same list and is
     * told to redraw after each change.
     */
    private List<BillListRespOrdersList> billList = new ArrayList<>();

    private TextView tvTotalArrears;    //账单列表中，欠费总额
    private LinearLayout llBottom;  //账单列表中，下方布局

    private String plateNumber; //车牌
    private int parkingSpaceId; //车位ID
    private String parkingName;  //停车场名称
    private String parkingSpaceNo;  //车位编号
    /**
     * Total arrears from the last response. It is used to format the amount handed to PayH5.
     */
    private BigDecimal payMoney;
    /**
     * Stays null until the first successful response, so quick pay does nothing before then.
     */
    private AddChargeOrderReq chargeOrderReq;

    @Override
    protected void initView() {
        presenter = new BillListPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_fixedparking_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();    //初始化布局
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1 when the extra is absent, and that value is then sent as is in every
            // list and charge request.
            parkingSpaceId = intent.getIntExtra("parkingSpaceId", -1);  //车位Id
            parkingName = intent.getStringExtra("parkingName");  //车位停车场名称
            parkingSpaceNo = intent.getStringExtra("parkingSpaceNo");   //车位编号
            plateNumber = intent.getStringExtra("plateNumber"); //车牌
        }
    }

    private void initViews() {

        //标题栏
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView commTitle = (TextView) findViewById(R.id.tv_commtoolbar_name);
        commTitle.setText(R.string.bill_list);
        //横向
        tvOneLeft = (TextView) findViewById(R.id.tv_one_left);   //账单列表
        tvOneRight = (TextView) findViewById(R.id.tv_one_right);
        tvTwoLeft = (TextView) findViewById(R.id.tv_two_left);
        tvTwoRight = (TextView) findViewById(R.id.tv_two_right);
        tvThreeLeft = (TextView) findViewById(R.id.tv_three_left);
        tvThreeRight = (TextView) findViewById(R.id.tv_three_right);
        llFour = (LinearLayout) findViewById(R.id.ll_four);
        tvFourLeft = (TextView) findViewById(R.id.tv_four_left);
        tvFourRight = (TextView) findViewById(R.id.tv_four_right);
        tvFiveLeft = (TextView) findViewById(R.id.tv_five_left);
        tvFiveRight = (TextView) findViewById(R.id.tv_five_right);
        tvSixLeft = (TextView) findViewById(R.id.tv_six_left);
        tvSixRight = (TextView) findViewById(R.id.tv_six_right);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        rvEmpty = (LinearLayout) findViewById(R.id.rv_empty);   //无数据显示
        rvNoNet = (LinearLayout) findViewById(R.id.rv_no_net);  //无网络显示
        findViewById(R.id.tv_list_refresh).setOnClickListener(this);    //无网络时，刷新

        ImageView ivEmptyIcon = (ImageView) findViewById(R.id.iv_list_nodata);
        ivEmptyIcon.setImageResource(R.drawable.no_list);
        TextView tvEmptyTips = (TextView) findViewById(R.id.tv_list_nodata);
        tvEmptyTips.setText("该车辆暂时没有账单记录哦~");

        //设置RecyclerView适配器
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HeaderProvider<BillListRespOrdersList> provider = new HeaderProvider<BillListRespOrdersList>() {
            @Override
            public String getHeaderText(BillListRespOrdersList element) {
                // The header text is the element's order year followed by 年.
                int orderYear = element.getOrderYear();
                return String.valueOf(orderYear) + "年";
            }

            @Override
            public int getHeaderLayoutId() {
                return R.layout.adapter_mybill_list_header;
            }

            @Override
            public int getHeaderTextViewId() {
                return R.id.tv_year;
            }
        };
        billAdapter = new HeaderAdapter<BillListRespOrdersList>(this,
                R.layout.adapter_mybill_list_item, billList, provider) {
            @Override
            public void convert(ViewHolder holder, final BillListRespOrdersList item) {
                int orderMonth = item.getOrderMonth();  //账单月份
                holder.setText(R.id.tv_month, orderMonth + "月份账单");

                String strPayMoney = FormatUtils.formatAmount(item.getPayMoney());
                // Status 0 marks an unpaid month: the unpaid flag shows and the amount is drawn in
                // red with a "- " prefix. Any other status hides the flag with INVISIBLE, which
                // keeps the row height, and draws the plain amount in black.
                int status = item.getOrderStatus();  //订单状态
                StringBuilder amountSb = new StringBuilder();
                if (status == 0) {  //欠费
                    holder.setVisibility(R.id.tv_pay_flag, View.VISIBLE);  //未缴费显示
                    holder.setText(R.id.tv_money, amountSb.append("- ").append("¥").append(strPayMoney).toString());    //金额左侧添-
                    holder.setTextColor(R.id.tv_money, ContextCompat.getColor(FixedParkingList.this, R.color.red));
                } else { //已付
                    holder.setVisibility(R.id.tv_pay_flag, View.INVISIBLE);   //已付时隐藏
                    holder.setText(R.id.tv_money, amountSb.append("¥").append(strPayMoney).toString());
                    holder.setTextColor(R.id.tv_money, ContextCompat.getColor(FixedParkingList.this, R.color.black00));
                }
                //每行点击
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转至固定车位账单详情页
                        Intent intent = new Intent(FixedParkingList.this, FixedParkingDetail.class);
                        // The order number goes under the key "orderN0", which is the key
                        // FixedParkingDetail reads. Request code 1 is matched in onActivityResult.
                        intent.putExtra("plateNumber", plateNumber);
                        intent.putExtra("orderN0", item.getOrderNo());
                        startActivityForResultWithAnim(intent, 1);
                    }
                });
            }
        };
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {  //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshBills();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {  //上拉加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more advances only while pages remain. For example, with totalPages 3 it
                // requests pages 2 and 3, then reports no more data instead of asking for page 4.
                if (currentPage < totalPages) {
                    currentPage++;
                    loadBills(currentPage, 20);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData(); //没有更多页
                }
            }
        });
        recyclerView.setAdapter(billAdapter);

        tvTotalArrears = (TextView) findViewById(R.id.tv_total_arrears);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        findViewById(R.id.tv_quick_pay).setOnClickListener(this);

    }

    //拉取账单列表数据的时候，需要用到业主id：userId
    private void loadBills(int pageNum, int pageSize) {
        // Bills are selected by parking space and owner. The response arrives in showBillList,
        // which appends it to whatever billList already holds.
        BillListReq billListReq = new BillListReq();
        billListReq.setParkingSpaceId(parkingSpaceId);    //区分车位账单列表
        billListReq.setUserId(AppSettings.getUserId());   //业主id
        billListReq.setPageNum(pageNum);     //当前页
        billListReq.setPageSize(pageSize);
        presenter.queryBillList(billListReq);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载账单列表数据
        refreshBills();
    }

    private void refreshBills() {
        // Resetting the page and clearing the list before the request stops page 1 from being
        // appended after earlier pages. Notifying the adapter empties the screen right away.
        currentPage = 1;    //当前页
        billList.clear();
        billAdapter.notifyDataSetChanged();
        loadBills(currentPage, 20);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:   //返回
                finish();
                break;
            case R.id.tv_list_refresh:   //无网络，重新刷新
                refreshBills();
                break;
            case R.id.tv_quick_pay: //快捷支付
                // A null request means no successful response has arrived yet, so the tap is
                // ignored.
                AddChargeOrderReq orderReq = chargeOrderReq;
                if (orderReq != null) {
                    presenter.createChargeOrder(orderReq);
                }
                break;
        }
    }

    @Override
    public void showBillList(BillListResp resp, boolean error) {
        // orders stays null when resp is null, which sends the list handling below into its
        // failure branch.
        BillListRespOrders orders = null;
        if (resp != null) { //请求成功
            orders = resp.getOrders();
            //----------------账单信息-------------------
            tvOneLeft.setText(R.string.car_number);
            tvOneRight.setText(plateNumber);

            tvTwoLeft.setText(R.string.charge_type);
            tvTwoRight.setText(R.string.fixed_parking_card);

            tvThreeLeft.setText(R.string.village);
            tvThreeRight.setText(resp.getCommunityName());

            tvFourLeft.setText(R.string.parking_lot);
            tvFourRight.setText(parkingName);

            tvFiveLeft.setText(R.string.parking_number);
            tvFiveRight.setText(parkingSpaceNo);

            BigDecimal payMoney = resp.getPayMoney();
            tvSixLeft.setText(R.string.arrears_money);
            // compareTo is used because it ignores scale, so both 0 and 0.00 count as zero; in
            // that case the row shows "0" and the pay bar is removed with GONE. Otherwise the
            // total shows in red with a "- ¥" prefix, and again without the minus in the pay bar.
            if (payMoney.compareTo(BigDecimal.ZERO) == 0) { //欠费为0
                tvSixRight.setText("0");
                tvSixRight.setTextColor(ContextCompat.getColor(this, R.color.black00));
                llBottom.setVisibility(View.GONE);  //当欠费为0时，不显示底端布局
            } else {
                String strArrears = FormatUtils.formatAmount(payMoney);
                tvSixRight.setText("- ¥" + strArrears);     //带负数号
                tvSixRight.setTextColor(ContextCompat.getColor(this, R.color.red));

                llBottom.setVisibility(View.VISIBLE);
                tvTotalArrears.setText("¥" + strArrears);   //欠费总额
            }
            //底部支付时需要
            this.payMoney = payMoney;
            //快捷支付底部需要
            AddChargeOrderReq orderReq = new AddChargeOrderReq();
            orderReq.setProductName("车位管理费");
            orderReq.setParkingSpaceId(parkingSpaceId);
            orderReq.setUserId(AppSettings.getUserId());
            orderReq.setCount(1);
            orderReq.setPrice(this.payMoney);
            orderReq.setTotalAmount(this.payMoney);
            chargeOrderReq = orderReq;
        }
        // If a later page comes back without orders, currentPage is rolled back so the next
        // load-more asks for the same page again instead of skipping it.
        if (orders != null) {
            //------------账单列表------------
            billList.addAll(orders.getDataList());  //账单列表
            // totalPages is refreshed on every page, so the load-more limit follows the latest
            // response.
            totalPages = orders.getTotalPage(); //总页数
            billAdapter.notifyDataSetChanged();
        } else {
            if (currentPage > 1) {
                currentPage--;
                refreshLayout.finishLoadMore();
            }
        }
        // When error is set, the no-network view is shown and load-more is disabled. Otherwise the
        // list or the empty view is chosen by whether billList holds any rows from all pages
        // loaded so far.
        if (error) {   //是否能进网
            rvNoNet.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false); //禁止上拉、下拉
        } else {
            if (billList != null && billList.size() > 0) {   //是否有数据
                rvNoNet.setVisibility(View.GONE);
                rvEmpty.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
            } else {
                rvNoNet.setVisibility(View.GONE);
                rvEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(false);
            }
        }

        // The spinner to stop depends on the page. Above page 1 it ends load-more; on page 1 it
        // ends pull-to-refresh and clears any earlier no-more-data state, so loading can resume
        // after a refresh.
        if (currentPage > 1) {
            refreshLayout.finishLoadMore();  //结束加载更多
        } else {
            refreshLayout.finishRefresh();   //结束刷新。刷新回弹
            refreshLayout.resetNoMoreData();  //恢复上拉状态
        }
    }

    @Override
    public void showChargeOrder(AddChargeOrderResp resp) {
        // Unlike the detail screen, this sets no result. It opens PayH5 with the stored total and
        // the returned pay order number, then finishes.
        if (resp == null || payMoney == null) return;
        //跳转至支付页面
        Intent payIntent = new Intent(this, PayH5.class);
        String strPayMoney = FormatUtils.formatAmount(payMoney);
        payIntent.putExtra("amount", strPayMoney);
        payIntent.putExtra("order", resp.getPayOrderNo());
        startActivityAndFinish(payIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FixedParkingDetail sets RESULT_OK just before it opens PayH5, so this list also finishes
        // and is not left in the back stack behind the payment page.
        if (1 == requestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

}
