/*
 * Shows a paged, pull-to-refresh list of the user's charging orders, filtered by the tab flag
 * given to newInstance. Every resume or pull-down clears the list and asks the presenter for page
 * 1, and load-more asks for the next page; onChargeOrderPage appends the rows, stores the page
 * count and ends whichever gesture is running. Rows are drawn from each order's status and pay
 * flag, and their buttons open the charge status, record detail or payment screens. For an order
 * with pay flag -2, a tap stores the row in selectedOrder and requests the order info, and
 * onChargeOrderInfo patches that row in place.
 */
package com.calvovel.scommunity.business.scancharge.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseFragment;
import com.calvovel.scommunity.business.pay.view.PayH5;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageReq;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageRespList;
import com.calvovel.scommunity.business.scancharge.contract.OrderContract;
import com.calvovel.scommunity.business.scancharge.presenter.ChargeOrderPresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.FormatUtils;
import com.calvovel.scommunity.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 充电记录
 */
public class ChargeRecordFragment extends BaseFragment<ChargeOrderPresenter> implements OrderContract.OrderView {

    private SmartRefreshLayout refreshLayout;
    private CommonAdapter recordAdapter;
    /**
     * Backing list shared with the adapter. It is cleared on reload and appended to by
     * onChargeOrderPage, so the adapter must be notified after every change.
     */
    private List<ChargeOrderPageRespList> records = new ArrayList<>();
    /**
     * Row tapped while its pay flag is -2. It must be set before requestChargeOrder so that
     * onChargeOrderInfo knows which row to patch; a second such tap before the reply replaces it.
     */
    private ChargeOrderPageRespList selectedOrder;

    /**
     * 1-based page last requested. Load-more increments it before the request, and a null page
     * response rolls it back.
     */
    private int pageNum = 1;/**分页页码 **/
    /**
     * Page count from the last response. Because it starts at 0, a load-more before any response
     * arrives ends with no more data.
     */
    private int totalPage = 0;/**总页数 **/
    private boolean jumpHome;/**充电状态是否跳回首页 **/
    /**
     * requestPage turns this into the request filter; any value other than 1, 2 or 3 sends no
     * filter.
     */
    private int flag = 0;/**fragment标识：1 使用中 2 待支付 3 已完成 **/

    @Override
    protected Object getContentLayout() {
        // The layout must provide rv_content and smart_refresh_layout, because initContent looks
        // both up.
        return R.layout.activity_visitinvite;
    }

    @Override
    protected void initPresenter() {
        this.presenter = new ChargeOrderPresenter();
    }

    /**
     * The argument keys "flag" and "isJumpHome" must match the ones read in initContent.
     */
    public static ChargeRecordFragment newInstance(int flag, boolean jumpHome) {
        ChargeRecordFragment chargeRecordFragment = new ChargeRecordFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putBoolean("isJumpHome", jumpHome);
        chargeRecordFragment.setArguments(args);
        return chargeRecordFragment;
    }

    @Override
    protected void initContent(View v) {
        super.initContent(v);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If a key is missing, Bundle returns 0 or false, which leaves no status filter and no
            // jump home.
            flag = bundle.getInt("flag");
            jumpHome = bundle.getBoolean("isJumpHome");
        }
        //无数据的text
        setNoDataText("暂时没有充电记录哦~");
        setNoDataImage(R.drawable.no_charging);

        //列表
        RecyclerView rvContent = (RecyclerView) v.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the same records list, so filling it only needs a
        // notifyDataSetChanged.
        recordAdapter = new CommonAdapter<ChargeOrderPageRespList>(getContext(), R.layout.adapter_chargerecord, records) {
            @Override
            public void convert(ViewHolder holder, final ChargeOrderPageRespList item) {
                //设置时间
                holder.setText(R.id.tv_title, DateUtils.formatDate(item.getCreateTime()));
                final int status = item.getStatus();
                final int payFlag = item.getPayFlag();

                //设置充电地点
                holder.setText(R.id.tv_one_left, "充电地点");
                holder.setText(R.id.tv_one_right, item.getCommunityName());

                // Rows are recycled, so the pay button is hidden first. Only status 2, and status
                // 4 with pay flag 0, show it again.
                holder.setVisibility(R.id.tv_pay, View.GONE);

                // Statuses 0 to 3 are in-progress orders, shown in red with elapsed time. Status 4
                // is a finished order, shown with its total cost. Status 5 leaves the status and
                // the second line empty.
                switch (status) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        //若为等待启动 则显示启动中
                        if (status == 0 || 1 == status) {
                            holder.setText(R.id.tv_status, "启动中");
                        } else if (2 == status) {
                            holder.setText(R.id.tv_status, "充电中");
                            holder.setVisibility(R.id.tv_pay, View.VISIBLE);
                            holder.setText(R.id.tv_pay, "结束充电");
                        } else {
                            holder.setText(R.id.tv_status, "停止中");
                        }
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(ChargeRecordFragment.this.getContext(), R.color.red));

                        //设置充电时长
                        holder.setText(R.id.tv_two_left, "充电时长");
                        // The current time is formatted as text so it can be passed to
                        // DateUtils.getTimeDifference together with the order's start time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        HashMap<String, Integer> datePoor = DateUtils.getTimeDifference(item.getStartTime(), format.format(date));
                        int hour = datePoor.get("hour");
                        int minute = datePoor.get("minute");
                        StringBuilder builder = new StringBuilder();
                        // Worked examples: 1 h 0 min gives "1小时", 0 h 25 min gives "25分钟", and 0 h
                        // 0 min gives "1分钟", so a just-started order never shows an empty
                        // duration.
                        if (hour > 0) {
                            builder.append(hour).append("小时");
                        }
                        if (minute > 0) {
                            builder.append(minute).append("分钟");
                        } else {
                            if (hour <= 0) {
                                builder.append(1).append("分钟");
                            }
                        }
                        holder.setText(R.id.tv_two_right, builder.toString());

                        break;
                    case 4:
                        //若为待付款 则显示待付款，显示并设置立即付款按钮
                        if (payFlag == 0) {
                            holder.setText(R.id.tv_status, "待付款");
                            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(ChargeRecordFragment.this.getContext(), R.color.red));
                            holder.setVisibility(R.id.tv_pay, View.VISIBLE);
                            holder.setText(R.id.tv_pay, "立即付款");
                        } else if (-2 == payFlag) {
                            holder.setText(R.id.tv_status, "结束中");
                            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(ChargeRecordFragment.this.getContext(), R.color.gray00));
                        } else {
                            holder.setText(R.id.tv_status, "已完成");
                            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(ChargeRecordFragment.this.getContext(), R.color.gray00));
                        }

                        holder.setText(R.id.tv_two_left, "合计费用");
                        // The total is shown after a yuan sign, formatted by
                        // FormatUtils.formatAmount.
                        holder.setText(R.id.tv_two_right, "¥" + FormatUtils.formatAmount(item.getTotalMoney()));
                        break;
                    case 5:
                        // These views are cleared explicitly because a recycled row could still
                        // hold another order's status or amount.
                        holder.setText(R.id.tv_status, "");
                        holder.setText(R.id.tv_two_left, "");
                        holder.setText(R.id.tv_two_right, "");
                        break;
                }

                //点击查看详情
                holder.setOnClickListener(R.id.tv_show_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (status) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // Only in-progress orders pass the connector id on to
                                // ChargeStatus.
                                Intent intent = new Intent(getActivity(), ChargeStatus.class);
                                intent.putExtra("startChargeSeq", item.getStartChargeSeq());
                                intent.putExtra("isJumpHome", jumpHome);
                                intent.putExtra("connectorId", item.getConnectorId());
                                startActivityWithAnim(intent);
                                break;
                            case 4:
                                // An order with pay flag -2 does not open the detail page. Instead
                                // it refreshes its own data through requestChargeOrder.
                                if (-2 != payFlag) {
                                    Intent orderDetail = new Intent(getActivity(), ChargeRecordDetail.class);
                                    orderDetail.putExtra("startChargeSeq", item.getStartChargeSeq());
                                    orderDetail.putExtra("isJumpHome", jumpHome);
                                    startActivityWithAnim(orderDetail);
                                } else {
                                    ToastUtils.show("正在处理…");
                                    selectedOrder = item;
                                    requestChargeOrder(item.getStartChargeSeq());
                                }
                                break;
                            default:
                                ToastUtils.show("未知异常");
                                break;
                        }
                    }
                });

                //点击立即付款
                holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pay button is visible only for status 2, and for status 4 with pay
                        // flag 0. For status 2 it acts as "结束充电" and opens the status screen.
                        switch (status) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                //跳转到充电详情页
                                Intent intent = new Intent(getActivity(), ChargeStatus.class);
                                intent.putExtra("startChargeSeq", item.getStartChargeSeq());
                                intent.putExtra("isJumpHome", jumpHome);
                                intent.putExtra("connectorId", item.getConnectorId());
                                startActivityWithAnim(intent);
                                break;
                            case 4:

                                //跳转到支付页
                                if (payFlag == 0) {
                                    // The payment page receives the amount, the pay order number
                                    // and the jump-home flag.
                                    Intent payIntent = new Intent(getActivity(), PayH5.class);
                                    payIntent.putExtra("amount", item.getTotalMoney());
                                    payIntent.putExtra("order", item.getPayOrderNo());
                                    payIntent.putExtra("isJumpHome", jumpHome);
                                    startActivityWithAnim(payIntent);
                                }
                                break;
                        }
                    }
                });
            }
        };
        rvContent.setAdapter(recordAdapter);

        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down reuses the full reload, so it always restarts from page 1 with an
                // emptied list.
                tryLazyLoad();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPage 3 and pageNum 2, page 3 is requested; once pageNum is 3,
                // the footer switches to no more data.
                if (pageNum < totalPage) {
                    pageNum++;
                    requestPage(pageNum, 20);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from page 1 on every resume, so changes made on screens opened from
        // a row show up when the user returns.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        pageNum = 1;
        // Clearing before the request matters because onChargeOrderPage only appends. Without it,
        // a reload would duplicate rows.
        records.clear();
        recordAdapter.notifyDataSetChanged();
        requestPage(pageNum, 20);
    }

    /**
     * 分页请求充电订单
     */
    private void requestPage(int pageNum, int pageSize) {
        ChargeOrderPageReq req = new ChargeOrderPageReq();
        req.setPageNum(pageNum);
        req.setPageSize(pageSize);
        req.setUserId(AppSettings.getUserId());
        //fragment标识：1 使用中  2 待支付  3已完成
        switch (flag) {
            case 1:
                req.setOrderStatus(2);//使用中
                break;
            case 2:
                req.setPayFlag(0);//待付款
                break;
            case 3:
                req.setPayFlag(1);//已完成
                break;
        }
        presenter.loadChargeOrderPage(req);
    }

    @Override
    public void onChargeOrderPage(ChargeOrderPageResp orderPage) {
        // A null page means the request failed. pageNum is rolled back so the next load-more asks
        // for the same page again; for example, a failed page 3 sets pageNum back to 2, and the
        // next load-more requests 3.
        if (orderPage != null) {
            records.addAll(orderPage.getDataList());
            totalPage = orderPage.getTotalPage();
            recordAdapter.notifyDataSetChanged();
        } else {
            if (pageNum > 1) {
                pageNum--;
                // Load-more is finished here because the rollback can leave pageNum at 1, for
                // example from 2 to 1. The check below would then only finish a refresh.
                refreshLayout.finishLoadMore();
            }
        }

        // An empty list shows the no-data view and disables load-more, so the footer cannot
        // request page 2 of nothing.
        if (records != null && records.size() > 0) {
            //显示列表 隐藏图标
            showContent();
            refreshLayout.setEnableLoadMore(true);//设置true可以加载更多
        } else {
            showNoData();
            refreshLayout.setEnableLoadMore(false);
        }

        // A pageNum above 1 means the reply belongs to a load-more gesture. Page 1 belongs to a
        // refresh, which also clears any earlier no-more-data state.
        if (pageNum > 1) {
            refreshLayout.finishLoadMore();//加载完成
        } else {
            refreshLayout.finishRefresh();//刷新完成
            refreshLayout.resetNoMoreData();//重置没有更多数据的
        }
    }

    /**
     * 结束中的订单查询订单详情
     */
    private void requestChargeOrder(String startChargeSeq) {
        ChargeOrderInfoReq req = new ChargeOrderInfoReq();
        req.setUserId(AppSettings.getUserId());
        req.setStartChargeSeq(startChargeSeq);
        presenter.loadChargeOrderInfo(req);
    }

    @Override
    public void onChargeOrderInfo(ChargeOrderInfoResp orderInfoResp, boolean isFailed) {
        // If the request fails, nothing changes: the row keeps pay flag -2, and tapping it again
        // retries.
        if (!isFailed && orderInfoResp != null) {
            selectedOrder.setTotalMoney(orderInfoResp.getTotalMoney());
            selectedOrder.setStartChargeSeq(orderInfoResp.getStartChargeSeq());
            selectedOrder.setPayOrderNo(orderInfoResp.getPayOrderNo());
            selectedOrder.setPayFlag(orderInfoResp.getPayFlag());

            // Rebinding redraws the patched row with its new status text, amount and buttons.
            recordAdapter.notifyDataSetChanged();
        }
    }
}
