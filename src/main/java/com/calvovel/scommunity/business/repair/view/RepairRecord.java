/*
 * Lists the current user's repair requests page by page, twenty per request, in a pull-to-refresh
 * list. reloadRecords resets to page one and empties the list; it runs on every onResume, on
 * pull-to-refresh and in onRefresh, and load-more asks for the next page until totalPages is
 * reached. RepairPagePresenter answers each request through onPageLoaded. That callback appends
 * rows, stores the page count, rolls back the number of a page that returned nothing, and picks
 * the content, empty or no-network state. Tapping a row's detail button opens RepairDetail with
 * that record.
 */
package com.calvovel.scommunity.business.repair.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.repair.bean.RepairPageReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageResp;
import com.calvovel.scommunity.business.repair.bean.RepairPageRespList;
import com.calvovel.scommunity.business.repair.presenter.RepairPagePresenter;
import com.calvovel.scommunity.business.repair.contract.RepairPageViews;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class RepairRecord extends BaseActivity<RepairPagePresenter> implements View.OnClickListener,
        RepairPageViews.RepairPageView {
    private SmartRefreshLayout refreshLayout;
    private CommonAdapter adapter;

    /**
     * Shared with the adapter; it is only cleared or appended to, never reassigned.
     */
    private List<RepairPageRespList> repairRecords = new ArrayList<>();
    /**
     * Page last requested, counting from 1. Load-more raises it before requesting, and
     * onPageLoaded lowers it again when that page comes back null.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response; it is 0 until the first reply, so a load-more before then
     * reports no more data.
     */
    private int totalPages = 0;

    @Override
    protected void initView() {
        presenter = new RepairPagePresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_visitinvite;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_commtoolbar_name);
        title.setText(R.string.repair_record);
        // Image and text for the empty state shown by showNoData.
        setNoDataImage(R.drawable.repair);
        setNoDataText(getString(R.string.repair_record_no_data_tips));

        RecyclerView recyclerView = findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<RepairPageRespList>(this, R.layout.adapter_chargerecord, repairRecords) {
            @Override
            public void convert(ViewHolder holder, final RepairPageRespList repairRecord) {
                String communityString = "";
                String repairType = repairRecord.getRepairType();
                // Same type-to-label mapping as RepairDetail; codes not listed give an empty
                // title.
                switch (repairType) {
                    case "WATER_ELECTRIC_GAS":
                        communityString = "水电煤气";
                        break;
                    case "HOME_ELECTRICAL_EQUIPMENT":
                        communityString = "家电家具";
                        break;
                    case "ELEVATOR":
                        communityString = "电梯";
                        break;
                    case "ENTRANCE_GUARD":
                        communityString = "门禁";
                        break;
                    case "COMMON_DEVICE":
                        communityString = "公共设施";
                        break;
                    case "ESATE_DEVICE":
                        communityString = "物业设备";
                        break;
                    case "OTHERS":
                        communityString = "其他报修";
                        break;
                }
                holder.setText(R.id.tv_title, communityString);

                String repairStatus = repairRecord.getRepairStatus();
                // Each known status gets its own label and colour; other statuses set nothing on
                // the status view.
                switch (repairStatus) {
                    //待报修
                    case "COMMITED":
                        holder.setText(R.id.tv_status, "待处理");
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(RepairRecord.this, R.color.red));
                        break;
                    //正在处理中
                    case "HANDLING":
                        holder.setText(R.id.tv_status, "处理中");
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(RepairRecord.this, R.color.blue));
                        break;
                    //已完成
                    case "COMPLICATE":
                        holder.setText(R.id.tv_status, "已完成");
                        holder.setTextColor(R.id.tv_status, ContextCompat.getColor(RepairRecord.this, R.color.gray00));
                        break;
                }

                //小区和房屋名称
                holder.setText(R.id.tv_one_left, "报修房屋");
                StringBuilder communitySb = new StringBuilder();
                String communityName = repairRecord.getCommunityName();
                if (!TextUtils.isEmpty(communityName)) {
                    communitySb.append(communityName);
                }
                String houseName = repairRecord.getHouseName();
                if (!TextUtils.isEmpty(houseName)) {
                    communitySb.append(houseName);
                }
                holder.setText(R.id.tv_one_right, communitySb.toString());

                //报修时间
                holder.setText(R.id.tv_two_left, "报修时间");
                // Shown as received, without the DateUtils formatting that RepairDetail applies.
                holder.setText(R.id.tv_two_right, repairRecord.getCreateTime());

                //隐藏PayTextview
                holder.setVisibility(R.id.tv_pay, View.GONE);

                //查看详情
                holder.setOnClickListener(R.id.tv_show_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(RepairRecord.this, RepairDetail.class);
                        // The key must match the one RepairDetail reads with getSerializableExtra.
                        intent.putExtra("repairPageRespList", repairRecord);
                        startActivityWithAnim(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPages 3 and pageNum 3, the footer is told there is no more
                // data instead of asking for page 4.
                if (pageNum < totalPages) {
                    pageNum++;
                    requestRepairPage(pageNum, 20);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so it does the first load. It runs again on return
        // from RepairDetail, so a request marked completed there shows its new status.
        reloadRecords();
    }

    private void reloadRecords() {
        pageNum = 1;
        // Emptying and notifying before the request keeps old rows off screen while page one
        // loads, and stops the appended page one from doubling the list.
        repairRecords.clear();
        adapter.notifyDataSetChanged();
        requestRepairPage(pageNum, 20);
    }

    private void requestRepairPage(int pageNum, int pageSize) {
        RepairPageReq req = new RepairPageReq();
        req.setUserId(AppSettings.getUserId());
        req.setPageNum(pageNum);
        req.setPageSize(pageSize);
        presenter.loadRepairPage(req);
    }

    @Override
    public void onPageLoaded(RepairPageResp respData, boolean isError) {
        if (null != respData) {
            // Pages are always appended here; only reloadRecords empties the list for page one.
            repairRecords.addAll(respData.getDataList());
            totalPages = respData.getTotalPage();
            adapter.notifyDataSetChanged();
        } else {
            // A null page after a load-more steps pageNum back, for example from 3 to 2, so the
            // next load-more asks for page 3 again.
            if (pageNum > 1) {
                pageNum--;
                refreshLayout.finishLoadMore();
            }
        }

        // An error shows the no-network view, an empty list shows the no-data view, and either one
        // turns load-more off until a later response has rows.
        if (isError) {
            showNoNetwork();
            refreshLayout.setEnableLoadMore(false);
        } else if (null != repairRecords && repairRecords.size() > 0) {
            showContent();
            refreshLayout.setEnableLoadMore(true);
        } else {
            showNoData();
            refreshLayout.setEnableLoadMore(false);
        }
        // pageNum shows which gesture to end: above 1 it was a load-more; at 1 it was a refresh,
        // which also clears the no-more-data footer so paging can resume.
        if (pageNum > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        reloadRecords();
    }
}
