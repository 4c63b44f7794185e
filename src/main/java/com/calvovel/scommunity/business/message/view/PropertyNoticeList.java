package com.calvovel.scommunity.business.message.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.message.MessageClient;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListReq;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListResp;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeResp;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业通知列表：下拉刷新，上拉加载下一页，每页20条
 */
public class PropertyNoticeList extends BaseActivity implements View.OnClickListener {

    private static final int ROWS = 20;

    private final List<PropertyNoticeResp> notices = new ArrayList<>();
    private MessageFragment.NoticeAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private int pageNo = 1;

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.property_notice);
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageFragment.NoticeAdapter(this, notices);
        rvContent.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadNotices(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadNotices(pageNo + 1);
            }
        });
        setNoDataText(getString(R.string.no_notice));
        loadNotices(1);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_property_notice_list;
    }

    @Override
    protected void onRefresh() {
        loadNotices(1);
    }

    private void loadNotices(final int page) {
        PropertyNoticeListReq req = new PropertyNoticeListReq();
        req.setPageNo(page);
        req.setRows(ROWS);
        req.setUserId(AppSettings.getUserId());
        req.setRead(-1);
        MessageClient.loadPropertyNoticeList(this, req, new ResponseCallback<PropertyNoticeListResp>(this) {
            @Override
            public void onSuccess(PropertyNoticeListResp data) {
                refreshLayout.finishRefresh();
                if (page == 1) {
                    notices.clear();
                    refreshLayout.resetNoMoreData();
                }
                if (data != null && data.getDataList() != null) {
                    notices.addAll(data.getDataList());
                }
                pageNo = page;
                adapter.notifyDataSetChanged();
                if (data == null || page >= data.getTotalPage()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (notices.isEmpty()) {
                    showNoData();
                } else {
                    showContent();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtils.show(message);
            }

            @Override
            public void onError(Throwable e, String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (notices.isEmpty()) {
                    showNoNetwork();
                } else {
                    ToastUtils.show(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
