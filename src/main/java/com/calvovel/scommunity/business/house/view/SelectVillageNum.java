package com.calvovel.scommunity.business.house.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.house.bean.CommunityDTO;
import com.calvovel.scommunity.business.house.bean.UserIdReqDTO;
import com.calvovel.scommunity.business.house.contract.SelectVillageNumContract.SelectVillageNumView;
import com.calvovel.scommunity.business.house.presenter.SelectVillageNumPresenter;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小区：列出全部小区，点选后以 RESULT_OK 返回 communityId 与 communityName。
 */
public class SelectVillageNum extends BaseActivity<SelectVillageNumPresenter> implements View.OnClickListener, SelectVillageNumView {

    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyView;
    private CommonAdapter communityAdapter;
    private List<CommunityDTO> communities = new ArrayList<>();

    @Override
    protected void initView() {
        presenter = new SelectVillageNumPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_selecthousevillagenum;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadCommunities();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_commtoolbar_name)).setText(R.string.select_village);
        emptyView = (LinearLayout) findViewById(R.id.rv_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        communityAdapter = new CommonAdapter<CommunityDTO>(this, R.layout.adapter_selecthousevillagenum, communities) {
            @Override
            public void convert(ViewHolder holder, final CommunityDTO community) {
                holder.setText(R.id.tv_name, community.getCommunityName());
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("communityId", community.getId());
                        intent.putExtra("communityName", community.getCommunityName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        recyclerView.setAdapter(communityAdapter);

        // 下拉刷新重新加载小区列表（列表不分页）
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadCommunities();
            }
        });
    }

    private void loadCommunities() {
        UserIdReqDTO req = new UserIdReqDTO();
        req.setUserId(AppSettings.getUserId());
        presenter.loadCommunities(req);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onCommunitiesLoaded(List<CommunityDTO> data) {
        refreshLayout.finishRefresh();
        communities.clear();
        if (data != null) {
            communities.addAll(data);
        }
        communityAdapter.notifyDataSetChanged();
        emptyView.setVisibility(communities.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
