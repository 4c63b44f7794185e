/*
 * Shows a paged list of community activities, filtered by type, by community ids and optionally by
 * the current user, with pull-to-refresh and load-more. The filters come from fragment arguments
 * set by newInstance. Each page is requested through ActivityListPresenter and answered in
 * onActivitiesLoaded, which appends rows and ends the refresh or load-more animation. pageNum and
 * totalPage are the shared paging state: refresh resets to page 1, load-more advances only while
 * pages remain, and a failed later page steps back so it is retried. Tapping a row opens
 * ActivityDetail with that activity's id.
 */
package com.calvovel.scommunity.business.property.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.calvovel.scommunity.business.property.bean.CommunityActivityListReq;
import com.calvovel.scommunity.business.property.bean.CommunityActivityListResp;
import com.calvovel.scommunity.business.property.bean.CommunityActivityResp;
import com.calvovel.scommunity.business.property.contract.ActivityListContract;
import com.calvovel.scommunity.business.property.presenter.ActivityListPresenter;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区活动列表（分页）。type：0全部，1未开始/待参加，2进行中，3已结束；mine为true时只列当前用户报名的活动
 */
public class ActivityListFragment extends BaseFragment<ActivityListPresenter> implements ActivityListContract.IView {

    /**
     * Sent as the page size with every page request.
     */
    private static final int PAGE_SIZE = 10;

    private int type;
    private ArrayList<Integer> communityIds;
    private boolean mine;

    /**
     * Backing list shared with the adapter; it is only cleared and appended in place, never
     * replaced, so the adapter always sees the same list.
     */
    private List<CommunityActivityResp> activities = new ArrayList<>();
    private CommonAdapter<CommunityActivityResp> adapter;
    private SmartRefreshLayout refreshLayout;
    private int pageNum = 1;//当前加载页
    /**
     * Stays 0 until the first page arrives, so a load-more before then ends with no more data and
     * sends no request.
     */
    private int totalPage = 0;//总页数

    /**
     * Putting the filters into arguments rather than fields lets them survive the system
     * recreating the fragment.
     */
    public static Fragment newInstance(int type, ArrayList<Integer> communityIds, boolean mine) {
        ActivityListFragment fragment = new ActivityListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putIntegerArrayList("communityIds", communityIds);
        args.putBoolean("mine", mine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_activity_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new ActivityListPresenter();
    }

    @Override
    protected void initContent(View view) {
        // Arguments are read here, so the fragment must be created through newInstance; otherwise
        // getArguments() returns null.
        type = getArguments().getInt("type");
        communityIds = getArguments().getIntegerArrayList("communityIds");
        mine = getArguments().getBoolean("mine");

        setNoDataImage(R.drawable.lost_found_no_date);
        setNoDataText(getString(R.string.no_activity_tips));

        RecyclerView rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<CommunityActivityResp>(getContext(), R.layout.adapter_activity_list, activities) {
            @Override
            public void convert(ViewHolder holder, final CommunityActivityResp data) {
                holder.setText(R.id.tv_title, data.getTitle());
                holder.setText(R.id.tv_time, DateUtils.formatDate(data.getStartTime()) + " 至 " + DateUtils.formatDate(data.getEndTime()));
                holder.setText(R.id.tv_status, statusText(data.getStatus()));
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ActivityDetail.class);
                        intent.putExtra("activityId", data.getId());
                        startActivityWithAnim(intent);
                    }
                });
            }
        };
        rvContent.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, the next two pulls fetch pages 2 and 3; at pageNum 3
                // the footer switches to no more data without a request.
                if (pageNum < totalPage) {
                    pageNum++;
                    loadPage();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        refresh();
    }

    /**
     * Maps the server status to a label: 1 reads as to-attend in mine mode and as not-started
     * otherwise, 2 reads as ongoing, and any other value, including 3, reads as complete.
     */
    private String statusText(int status) {
        switch (status) {
            case 1:
                return getString(mine ? R.string.to_attend : R.string.no_start);
            case 2:
                return getString(R.string.ongoing);
            default:
                return getString(R.string.complete);
        }
    }

    /**
     * Clearing and notifying before the request removes old rows at once, so a failed refresh
     * leaves the no-data view rather than stale rows.
     */
    private void refresh() {
        pageNum = 1;
        activities.clear();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    private void loadPage() {
        CommunityActivityListReq req = new CommunityActivityListReq();
        req.setType(type);
        req.setCommunityIds(communityIds);
        req.setUserId(mine ? AppSettings.getUserId() : 0);
        req.setPageNum(pageNum);
        req.setPageSize(PAGE_SIZE);
        presenter.getActivities(req);
    }

    @Override
    public void onActivitiesLoaded(CommunityActivityListResp data) {
        // A successful page is appended after the rows already loaded, and totalPage is refreshed
        // from every response.
        if (data != null) {
            activities.addAll(data.getDataList());
            totalPage = data.getTotalPage();
            adapter.notifyDataSetChanged();
        } else if (pageNum > 1) {
            //失败时下次加载更多重试这一页
            pageNum--;
            // After a failed page 2, pageNum is back at 1, so the check below takes the refresh
            // branch; the load-more animation is therefore ended here.
            refreshLayout.finishLoadMore();
        }
        // An empty list after any response shows the no-data image; this also covers a failed
        // first page.
        if (activities.isEmpty()) {
            showNoData();
        } else {
            showContent();
        }
        if (pageNum > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData, so a refreshed
            // list can page again.
            refreshLayout.resetNoMoreData();
        }
    }
}
