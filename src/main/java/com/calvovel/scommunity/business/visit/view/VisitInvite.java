/*
 * Lists the current user's visitor invitations, 20 per page, with pull-to-refresh and load-more.
 * Requests go through VisitorListPresenter, which calls back into showVisitorList. That method
 * appends each page to visitorList, which the adapter reads directly, records totalPages and
 * settles the refresh layout. The load-more listener advances pageNum before requesting, and
 * showVisitorList rolls it back if that page fails. Every onResume reloads from page 1, and
 * tapping a row opens VisitDetail with that row's record.
 */
package com.calvovel.scommunity.business.visit.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.calvovel.scommunity.business.visit.bean.VisitorListDataResp;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.business.visit.contract.VisitorListContract;
import com.calvovel.scommunity.business.visit.presenter.VisitorListPresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.DateUtils;
import com.calvovel.scommunity.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitInvite extends BaseActivity<VisitorListPresenter>
        implements View.OnClickListener, VisitorListContract.VisitorListView {

    private TextView mAddButton;
    /**
     * Backing list handed to the adapter; it is only cleared or appended to in place, each time
     * followed by notifyDataSetChanged.
     */
    private List<VisitorListDataResp> visitorList = new ArrayList<>();
    private CommonAdapter visitorAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based number of the page last requested.
     */
    private int pageNum = 1;
    /**
     * Page count from the latest response; it is 0 until one arrives, so load-more before then
     * ends with no more data.
     */
    private int totalPages = 0;

    @Override
    protected void initView() {
        // requestVisitors calls this presenter, so it must exist before the first onResume.
        presenter = new VisitorListPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.visit_invite);
        mAddButton = (TextView) findViewById(R.id.tv_operate);
        mAddButton.setText(R.string.add);
        mAddButton.setOnClickListener(this);
        setNoDataImage(R.drawable.blank_page_authentication);
        setNoDataText("请前往物业管理处登记您的房屋~");
        RecyclerView visitorRecycler = (RecyclerView) findViewById(R.id.rv_content);
        visitorRecycler.setLayoutManager(new LinearLayoutManager(this));
        visitorAdapter = new CommonAdapter<VisitorListDataResp>(this, R.layout.adapter_visitinvite, visitorList) {
            @Override
            public void convert(ViewHolder holder, final VisitorListDataResp visitorResp) {
                holder.setText(R.id.tv_name, visitorResp.getVisitorName());
                // The list masks the phone number, while VisitDetail shows it in full.
                holder.setText(R.id.tv_phone_num, FormatUtils.maskPhone(visitorResp.getVisitorTel()));
                // Same community-plus-house join as in VisitDetail, without the leading 到.
                StringBuilder builder = new StringBuilder();
                String communityName = visitorResp.getCommunityName();
                if (!TextUtils.isEmpty(communityName)) {
                    builder.append(communityName);
                }
                String houseName = visitorResp.getHouseName();
                if (!TextUtils.isEmpty(houseName)) {
                    builder.append(houseName);
                }
                holder.setText(R.id.tv_building_house_id, builder.toString());
                holder.setText(R.id.tv_date, "有效期：" + DateUtils.formatDate(visitorResp.getBeginTime()) + " 至 " +
                        DateUtils.formatDate(visitorResp.getEndTime()));

                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VisitInvite.this, VisitDetail.class);
                        // The whole record goes under the key that VisitDetail reads with
                        // getSerializableExtra; isFromOther is not set, so back there only
                        // finishes.
                        intent.putExtra("visitorListDataResp", visitorResp);
                        startActivityWithAnim(intent);
                    }
                });
            }
        };
        visitorRecycler.setAdapter(visitorAdapter);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pageNum 2 and totalPages 3, page 3 is requested; at pageNum 3 the
                // layout shows no more data. pageNum moves ahead before the response arrives.
                if (pageNum < totalPages) {
                    pageNum++;
                    requestVisitors(pageNum, 20);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, including the first show and coming back from
        // VisitInviteAdd or VisitDetail.
        refreshList();
    }

    private void refreshList() {
        // Clearing and notifying before the request keeps stale rows from mixing with page 1,
        // because responses are appended.
        pageNum = 1;
        visitorList.clear();
        visitorAdapter.notifyDataSetChanged();
        requestVisitors(pageNum, 20);
    }

    private void requestVisitors(int page, int pageSize) {
        VisitorListReq visitorListReq = new VisitorListReq();
        visitorListReq.setUserId(AppSettings.getUserId());
        visitorListReq.setPageNum(page);
        visitorListReq.setPageSize(pageSize);
        presenter.getVisitorList(visitorListReq);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_visitinvite;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_operate) {
            goToAddVisitor();
        }
    }

    @Override
    public void showVisitorList(VisitorListResp visitorListResp, boolean isError) {
        if (visitorListResp != null) {
            visitorList.addAll(visitorListResp.getDataList());
            totalPages = visitorListResp.getTotalPage();
            visitorAdapter.notifyDataSetChanged();
        } else if (pageNum > 1) {
            pageNum -= 1;
            smartRefreshLayout.finishLoadMore();
        }

        // An error switches to the no-network view and turns off load-more, even when earlier
        // pages are already listed. Otherwise the content or empty view is chosen by whether the
        // list has rows, and the add button shows only with content.
        if (isError) {
            showNoNetwork();
            mAddButton.setVisibility(View.GONE);
            smartRefreshLayout.setEnableLoadMore(false);
        } else if (visitorList != null && visitorList.size() > 0) {
            showContent();
            mAddButton.setVisibility(View.VISIBLE);
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            showNoData();
            mAddButton.setVisibility(View.GONE);
            smartRefreshLayout.setEnableLoadMore(false);
        }

        // This uses pageNum after any rollback; a failed load-more was finished above.
        if (pageNum > 1) {
            smartRefreshLayout.finishLoadMore();
        } else {
            // resetNoMoreData lets load-more work again after an earlier run reached the last
            // page.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.resetNoMoreData();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        refreshList();
    }

    private void goToAddVisitor() {
        Intent intent = new Intent(VisitInvite.this, VisitInviteAdd.class);
        startActivityWithAnim(intent);
    }
}
