/*
 * Lists the users registered for one activity in a pull-to-refresh list that loads 20 per page.
 * Each onResume or pull clears the list and asks the presenter for page 1; load-more asks for the
 * next page while pageNum is below totalPages. showUsers appends the results and updates
 * totalPages. It then chooses between the list and an empty view with an optional enroll button,
 * and uses pageNum to close whichever refresh or load-more gesture is running. The adapter is
 * built on users, so every change to that list is followed by notifyDataSetChanged.
 */
package com.calvovel.scommunity.business.property.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.property.bean.ActivityDetailReq;
import com.calvovel.scommunity.business.property.bean.ActivityDetailResp;
import com.calvovel.scommunity.business.property.bean.CommunityActivityUser;
import com.calvovel.scommunity.business.property.bean.CommunityActivityUserList;
import com.calvovel.scommunity.business.property.contract.personnelcontract.ActivityPersonnelView;
import com.calvovel.scommunity.business.property.presenter.ActivityPersonnelPresenter;
import com.calvovel.scommunity.utils.ListUtils;
import com.calvovel.scommunity.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名人员
 */
public class ActivityPersonnel extends BaseActivity<ActivityPersonnelPresenter> implements View.OnClickListener,
        ActivityPersonnelView {
    private int activityId;
    /**
     * Taken from the Intent (-1 if the extra is missing); only 0 lets the empty view offer
     * enrollment.
     */
    private int valveStatus;
    private int communityId;
    /**
     * The same list instance backs the adapter; it is only cleared and appended in place, never
     * replaced, so the adapter keeps seeing its contents.
     */
    private List<CommunityActivityUser> users = new ArrayList<>();
    private CommonAdapter personnelAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The 1-based page of the latest request; load-more raises it before asking, and showUsers
     * lowers it again if a later page returns no data.
     */
    private int pageNum = 1;
    /**
     * The total from the latest response; it is 0 before the first page arrives, so an early
     * load-more reports no more data at once.
     */
    private int totalPages = 0;
    private ConstraintLayout emptyLayout;
    private TextView enrollButton;

    @Override
    protected void initView() {
        presenter = new ActivityPersonnelPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntent();
        initViews();
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getIntExtra("activityId", -1);
            valveStatus = intent.getIntExtra("valveStatus", -1);
            communityId = intent.getIntExtra("communityId", -1);
        }
    }

    private void initViews() {
        TextView topTexttView = findViewById(R.id.tv_commtoolbar_name);
        topTexttView.setText(R.string.name_list);

        findViewById(R.id.iv_back).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        personnelAdapter = new CommonAdapter<CommunityActivityUser>(this, R.layout.adapter_activity_personnel, users) {
            @Override
            public void convert(ViewHolder holder, CommunityActivityUser data) {
                // Circular avatar, with the default head drawable used both as placeholder and as
                // error image.
                ImageLoaderUtil.getInstance().loadCircleImage(data.getImages(), R.drawable.me_head,
                        R.drawable.me_head, (ImageView) holder.getView(R.id.iv_head_photo));
                holder.setText(R.id.tv_name, data.getAppUserName());
                // The phone number goes through FormatUtils.maskPhone before it is shown.
                holder.setText(R.id.tv_phone_num, FormatUtils.maskPhone(data.getAppUserPhone()));
            }
        };
        recyclerView.setAdapter(personnelAdapter);

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPages 3 and pageNum 2, load-more requests page 3; at pageNum
                // 3 it marks no more data instead.
                if (pageNum < totalPages) {
                    pageNum++;
                    loadPage(pageNum, 20);
                } else
                    refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        emptyLayout = findViewById(R.id.cl_no_data);
        enrollButton = findViewById(R.id.tv_enroll);
        enrollButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume picks up registrations made on the enrollment
        // screen.
        refresh();
    }

    private void refresh() {
        // With pageNum back at 1, showUsers treats the reply as a refresh and calls finishRefresh.
        pageNum = 1;
        // The list is emptied and the adapter told before the request, so old rows disappear while
        // page 1 loads.
        users.clear();
        personnelAdapter.notifyDataSetChanged();
        loadPage(pageNum, 20);
    }

    private void loadPage(int pageNum, int pageSize) {
        ActivityDetailReq req = new ActivityDetailReq();
        req.setPageNum(pageNum);
        req.setPageSize(pageSize);
        req.setActivityId(activityId);
        // Unlike the detail screen, this request sets no user id.
        presenter.getActivityUsers(req);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_activity_personnel;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_enroll:
                Intent enrolIntent = new Intent(this, IWantEnroll.class);
                enrolIntent.putExtra("activityId", activityId);
                enrolIntent.putExtra("communityId", communityId);
                startActivityWithAnim(enrolIntent);
                break;
        }
    }

    @Override
    public void showUsers(ActivityDetailResp data, boolean isMember) {
        if (data == null || data.getUser() == null) {
            // A later page that returns nothing undoes the increment, so the next load-more asks
            // for the same page again.
            if (pageNum > 1) {
                pageNum--;
                refreshLayout.finishLoadMore();
            }
        } else {
            CommunityActivityUserList activityUserList = data.getUser();
            // Pages are appended, so the list keeps growing across load-more calls until the next
            // refresh clears it.
            users.addAll(activityUserList.getDataList());
            totalPages = activityUserList.getTotalPage();
            personnelAdapter.notifyDataSetChanged();
        }

        if (ListUtils.isNotEmpty(users)) {
            hideEmptyView();
            refreshLayout.setEnableLoadMore(true);
        } else {
            // With nothing to list, the enroll button appears only when the presenter reports a
            // member and the registration status passed in is 0.
            if (isMember && valveStatus == 0) {
                enrollButton.setVisibility(View.VISIBLE);
            } else
                enrollButton.setVisibility(View.GONE);
            showEmptyView();
            refreshLayout.setEnableLoadMore(false);
        }

        // pageNum above 1 means this reply answered a load-more; otherwise it answered a refresh,
        // which also clears any earlier no-more-data state so load-more works again.
        if (pageNum > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }
    }

    @Override
    public void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
