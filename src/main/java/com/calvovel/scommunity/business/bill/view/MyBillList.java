/*
 * Shows the bills of one house (chargeType 0) or one parking space (any other value) as a paged
 * list grouped under year headers, with a summary block above it and a quick-pay bar. readIntent
 * fills the ids and names from the Intent, and initViews binds views and builds the adapter.
 * onResume and pull-to-refresh call reloadBills, which resets to page 1 and calls loadBills to
 * send a BillListReq through the presenter. The presenter answers in showBillList, which fills the
 * summary, appends the page and ends the refresh or load-more. Quick pay sends an
 * AddChargeOrderReq for the stored arrears, and showChargeOrder opens PayH5 with the returned
 * order number.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.calvovel.sclib.adapter.HeaderAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.adapter.HeaderProvider;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.bill.contract.BillListContract;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillListReq;
import com.calvovel.scommunity.business.bill.bean.BillListResp;
import com.calvovel.scommunity.business.bill.bean.BillListRespOrders;
import com.calvovel.scommunity.business.bill.bean.BillListRespOrdersList;
import com.calvovel.scommunity.business.bill.presenter.BillListPresenter;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.utils.FormatUtils;
import com.calvovel.scommunity.utils.AppSettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description 账单列表
 *
 */

public class MyBillList extends BaseActivity<BillListPresenter> implements View.OnClickListener, BillListContract.View {

    // 账单类型
    private TextView oneLeftText;
    private TextView oneRightText;
    // 社区
    private TextView twoLeftText;
    private TextView twoRightText;
    // 楼号
    private TextView threeLeftText;
    private TextView threeRightText;
    // 车位号
    private LinearLayout fourLayout;
    private TextView fourLeftText;
    private TextView fourRightText;
    // 欠费金额
    private TextView fiveLeftText;
    private TextView fiveRightText;

    /**
     * Serves both pull-to-refresh (page 1) and load-more, and showBillList stops whichever of the
     * two is running.
     */
    private SmartRefreshLayout refreshLayout;
    private TextView listNoDataText;

    // 房屋id
    private int houseId;
    // 车位id
    private int parkingSpaceId;
    // 停车场
    private String parkingName;
    // 车位名称
    private String parkingSpaceNo;
    // 账单类型
    private int chargeType;

    // 判断是否从固定车位跳转而来
    private boolean fromParkingSpace;

    // 分头adapter
    private HeaderAdapter billAdapter;
    /**
     * One-based number of the last page requested; onLoadMore raises it before asking for the
     * page, and showBillList lowers it again when that page comes back without orders.
     */
    private int pageNum = 1; // 开始请求的页数
    /**
     * Taken from the latest response and 0 until then, so a load-more before any data arrives ends
     * with "no more data".
     */
    private int totalPage = 0;       // 一共的页数
    /**
     * The same list object is handed to billAdapter, so every change here must be followed by
     * notifyDataSetChanged; reloadBills empties it and showBillList appends each page.
     */
    private List<BillListRespOrdersList> billList = new ArrayList<>();

    /**
     * Shown only when the presenter reports no network; its refresh text calls reloadBills.
     */
    private LinearLayout noNetLayout;            // 无网络
    private LinearLayout emptyLayout;            // 无数据

    // 底部结构
    private LinearLayout bottomLayout;
    /**
     * Total arrears in the bottom bar, set only when the arrears are not zero.
     */
    private TextView totalArrearsText;
    // 总账单金额(欠费金额)
    private BigDecimal payAmount;

    /**
     * Creates the presenter that loadBills and quick pay call, so it has to exist before the first
     * request.
     */
    @Override
    protected void initView() {
        presenter = new BillListPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because initViews picks the empty-list message from
        // chargeType.
        readIntent();

        initViews();
    }

    /**
     * Int extras default to -1 when absent; a chargeType of -1 is not 0, so the screen then takes
     * the parking-space branches everywhere.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            chargeType = intent.getIntExtra("chargeType", -1);
            houseId = intent.getIntExtra("houseId", -1);
            parkingSpaceId = intent.getIntExtra("parkingSpaceId", -1);
            parkingName = intent.getStringExtra("parkingName");
            parkingSpaceNo = intent.getStringExtra("parkingSpaceNo");
            fromParkingSpace = intent.getBooleanExtra("isFromMyParkingSpace", false);
        }
    }

    private void initViews() {
        // 返回按钮
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        TextView tvName = findViewById(R.id.tv_commtoolbar_name);
        tvName.setText(R.string.bill_list);

        oneLeftText = findViewById(R.id.tv_one_left);
        oneRightText = findViewById(R.id.tv_one_right);
        twoLeftText = findViewById(R.id.tv_two_left);
        twoRightText = findViewById(R.id.tv_two_right);
        threeLeftText = findViewById(R.id.tv_three_left);
        threeRightText = findViewById(R.id.tv_three_right);
        fourLayout = findViewById(R.id.ll_four);
        fourLeftText = findViewById(R.id.tv_four_left);
        fourRightText = findViewById(R.id.tv_four_right);
        fiveLeftText = findViewById(R.id.tv_five_left);
        fiveRightText = findViewById(R.id.tv_five_right);

        refreshLayout = findViewById(R.id.smart_refresh_layout);

        noNetLayout = findViewById(R.id.rv_no_net);
        View refreshText = findViewById(R.id.tv_list_refresh);
        refreshText.setOnClickListener(this);

        emptyLayout = findViewById(R.id.rv_empty);
        ImageView listNoDataImage = findViewById(R.id.iv_list_nodata);
        listNoDataImage.setImageResource(R.drawable.no_list);
        listNoDataText = findViewById(R.id.tv_list_nodata);

        // Only 0 selects the house wording; any other value, the -1 default included, gets the
        // parking-space message.
        if (chargeType == 0) {
            listNoDataText.setText("该房屋暂时没有账单哦~");
        } else {
            listNoDataText.setText("该车位暂时没有账单信息哦~");
        }

        RecyclerView recyclerView = findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 按年份分组的头部
        HeaderProvider<BillListRespOrdersList> headerProvider = new HeaderProvider<BillListRespOrdersList>() {
            @Override
            public String getHeaderText(BillListRespOrdersList cardRecord) {
                // Header text is the order year followed by 年, and the adapter shows it above the
                // rows that share it.
                return cardRecord.getOrderYear() + "年";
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
        // Binds each row from billList, the same list that reloadBills clears and showBillList
        // appends to.
        billAdapter = new HeaderAdapter<BillListRespOrdersList>(
                MyBillList.this, R.layout.adapter_mybill_list_item, billList, headerProvider) {
            @Override
            public void convert(ViewHolder holder, final BillListRespOrdersList item) {
                int orderMonth = item.getOrderMonth();
                // For example, orderMonth 3 gives the label "3月份账单".
                String billType = orderMonth + "月份账单";
                holder.setText(R.id.tv_month, billType);

                BigDecimal payMoney = item.getPayMoney();

                String money = FormatUtils.formatAmount(payMoney);
                int orderStatus = item.getOrderStatus();
                StringBuilder amountBuilder = new StringBuilder();
                // 支付状态为未支付
                if (orderStatus == 0) {
                    // Status 0 is unpaid: the pay flag shows and the amount is red with a leading
                    // "- ", e.g. "- ¥" followed by the formatted value.
                    holder.setVisibility(R.id.tv_pay_flag, View.VISIBLE);
                    amountBuilder.append("- ").append("¥").append(money);
                    holder.setText(R.id.tv_money, amountBuilder.toString());
                    holder.setTextColor(R.id.tv_money, ContextCompat.getColor(MyBillList.this, R.color.red));
                } else {
                    // INVISIBLE rather than GONE keeps the flag's space, so paid and unpaid rows
                    // keep the same layout.
                    holder.setVisibility(R.id.tv_pay_flag, View.INVISIBLE);
                    amountBuilder.append("¥").append(money);
                    holder.setText(R.id.tv_money, amountBuilder.toString());
                    holder.setTextColor(R.id.tv_money, ContextCompat.getColor(MyBillList.this, R.color.black00));
                }

                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyBillList.this, MyBillDetail.class);
                        String orderNo = item.getOrderNo();
                        intent.putExtra("orderN0", orderNo);
                        if (fromParkingSpace) {
                            intent.putExtra("isFromMyParkingSpace", true);
                        }
                        // Request code 1 is the one onActivityResult checks; a RESULT_OK from the
                        // detail screen also closes this list.
                        startActivityForResultWithAnim(intent, 1);
                    }
                });
            }
        };

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always starts again from page 1.
                reloadBills();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3, pageNum 2 becomes 3 and page 3 is requested; at pageNum 3 the
                // load-more ends with no more data. Page size stays 20, as in reloadBills.
                if (pageNum < totalPage) {
                    pageNum++;
                    loadBills(pageNum, 20);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        recyclerView.setAdapter(billAdapter);

        // 底部总金额结构
        totalArrearsText = findViewById(R.id.tv_total_arrears);
        bottomLayout = findViewById(R.id.ll_bottom);

        findViewById(R.id.tv_quick_pay).setOnClickListener(this);
    }

    /**
     * Sends the house id only for chargeType 0 and the parking space id otherwise; the result
     * comes back later through showBillList.
     */
    private void loadBills(int pageNum, int pageSize) {
        BillListReq req = new BillListReq();
        if (chargeType == 0) {
            req.setHouseId(houseId);
        } else {
            req.setParkingSpaceId(parkingSpaceId);
        }

        int userId = AppSettings.getUserId();
        req.setUserId(userId);
        req.setPageNum(pageNum);
        req.setPageSize(pageSize);

        presenter.queryBillList(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, so statuses changed elsewhere
        // appear; onCreate itself loads nothing, so this also makes the first request.
        reloadBills();
    }

    /**
     * 重新加载数据
     */
    private void reloadBills() {
        pageNum = 1;
        // Clearing and notifying before the request keeps old rows from mixing with the new page
        // 1.
        billList.clear();
        billAdapter.notifyDataSetChanged();
        loadBills(pageNum, 20);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_list_refresh: {
                reloadBills();
                break;
            }
            case R.id.tv_quick_pay: {
                // Quick pay uses the arrears kept in payAmount by the latest showBillList, with a
                // product name matching the bill type.
                AddChargeOrderReq req = new AddChargeOrderReq();
                if (chargeType == 0) {
                    req.setProductName("物业管理费");
                    req.setHouseId(houseId);
                } else {
                    req.setProductName("车位管理费");
                    req.setParkingSpaceId(parkingSpaceId);
                }

                int userId = AppSettings.getUserId();
                req.setUserId(userId);
                // With a count of 1, price and total are both the full arrears.
                req.setCount(1);
                req.setPrice(payAmount);
                req.setTotalAmount(payAmount);

                presenter.createChargeOrder(req);
                break;
            }
        }
    }

    /**
     * billListResp null leaves the summary as it was and is handled like a page without orders;
     * isNoNet only chooses which overlay to show.
     */
    @Override
    public void showBillList(BillListResp billListResp, boolean isNoNet) {
        BillListRespOrders orders = null;
        if (billListResp != null) {
            orders = billListResp.getOrders();

            // House bills show the house name from the response in row three and hide row four;
            // parking bills show the lot and space number taken from the Intent.
            if (chargeType == 0) {
                oneLeftText.setText(R.string.bill_type);
                oneRightText.setText(R.string.house_bill);
                threeLeftText.setText(R.string.floor_number);
                threeRightText.setText(billListResp.getHouseName());
                fourLayout.setVisibility(View.GONE);
            } else {
                // 可能从固定车位跳转而来
                if (fromParkingSpace) {
                    oneLeftText.setText(R.string.parking_space_type);
                    oneRightText.setText(R.string.fixed_parking);
                } else {
                    oneLeftText.setText(R.string.bill_type);
                    oneRightText.setText(R.string.fixed_park_bill);
                }

                threeLeftText.setText(R.string.parking_lot);
                threeRightText.setText(parkingName);
                fourLayout.setVisibility(View.VISIBLE);
                fourLeftText.setText(R.string.parking_number);
                fourRightText.setText(parkingSpaceNo);
            }
            twoLeftText.setText(R.string.village);
            twoRightText.setText(billListResp.getCommunityName());

            // 欠费金额
            BigDecimal payMoney = billListResp.getPayMoney();
            // Kept for quick pay and for the amount passed on to the payment screen.
            payAmount = payMoney;
            fiveLeftText.setText(R.string.arrears_money);
            // compareTo ignores scale, so 0.00 still counts as zero here, where equals would not
            // treat 0.00 and 0 as equal.
            if (payMoney.compareTo(BigDecimal.ZERO) == 0) {
                fiveRightText.setText("0");
                fiveRightText.setTextColor(ContextCompat.getColor(this, R.color.black00));
                bottomLayout.setVisibility(View.GONE);
            } else {
                String money = FormatUtils.formatAmount(payMoney);
                fiveRightText.setText("- ¥" + money);
                fiveRightText.setTextColor(ContextCompat.getColor(this, R.color.red));
                bottomLayout.setVisibility(View.VISIBLE);

                totalArrearsText.setText("¥" + money);
            }
        }

        if (orders != null) {
            // Appends rather than replaces, so pages pile up until the next reloadBills.
            billList.addAll(orders.getDataList());
            totalPage = orders.getTotalPage();
            billAdapter.notifyDataSetChanged();
        } else {
            // 获取不到，pageNum减一
            if (pageNum > 1) {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again; for example, a failed page 3 puts pageNum back to 2.
                --pageNum;
                refreshLayout.finishLoadMore();
            }
        }

        // Offline, the no-network view covers the list and load-more is switched off.
        if (isNoNet) {
            noNetLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            // Load-more is enabled only when rows exist, so an empty result cannot start paging.
            if (billList == null || billList.size() <= 0) {
                noNetLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setEnableLoadMore(false);
            } else {
                noNetLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
            }
        }

        // pageNum above 1 means this answered a load-more; otherwise it answered a refresh, and
        // resetNoMoreData re-arms load-more that an earlier end-of-list had stopped.
        if (pageNum > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }
    }

    // 已生成订单信息
    @Override
    public void showChargeOrder(AddChargeOrderResp addChargeOrderResp) {
        // Needs both an order and a known arrears amount; the amount is sent as formatted text
        // along with the order number.
        if (addChargeOrderResp != null && payAmount != null) {
            Intent intent = new Intent(MyBillList.this, PayH5.class);
            intent.putExtra("amount", FormatUtils.formatAmount(payAmount));
            String order = addChargeOrderResp.getPayOrderNo();
            intent.putExtra("order", order);

            startActivityAndFinish(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes only from the item click that opens MyBillDetail.
        if (1 == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected int getContentLayout() {
        // Layout resource for this screen; initViews finds all of its views there.
        return R.layout.activity_mybill_list;
    }
}
