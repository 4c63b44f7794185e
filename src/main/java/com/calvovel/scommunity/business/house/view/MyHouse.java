/*
 * Lists the houses linked to the signed-in user and lets an owner open rental or detail screens
 * for each one. onCreate binds the toolbar, the empty-state text and a list adapter over
 * houseList. It then asks MyHousePresenter for the list keyed by AppSettings.getUserId(). The
 * presenter answers through showHouseList, which either refills houseList or switches to the
 * no-data page. Each row's buttons carry that row's community name, house name and house id into
 * RentalHouse or HouseDetail.
 */
package com.calvovel.scommunity.business.house.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.house.contract.HouseListContract;
import com.calvovel.scommunity.business.house.presenter.MyHousePresenter;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房屋
 */
public class MyHouse extends BaseActivity<MyHousePresenter> implements View.OnClickListener, HouseListContract.ListView {
    private CommonAdapter adapter;
    /**
     * Backing list handed to the adapter once. It is cleared and refilled in place, never
     * replaced.
     */
    private List<MyHouseListResp> houseList = new ArrayList<>();

    @Override
    protected void initView() {
        presenter = new MyHousePresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_myhousenew;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews so the adapter already exists when showHouseList is called with the
        // reply.
        requestHouses();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.tv_commtoolbar_name);
        tv.setText(R.string.my_house);

        // Empty-state image and hint, displayed by showNoData. The hint asks the user to register
        // the house at the property management office.
        setNoDataImage(R.drawable.blank_page_authentication);
        setNoDataText("请前往物业管理处登记您的房屋~");

        RecyclerView rvHouses = (RecyclerView) findViewById(R.id.rv_content);
        rvHouses.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MyHouseListResp>(this,
                R.layout.adapter_myhouse, houseList) {
            @Override
            public void convert(ViewHolder holder, final MyHouseListResp resp) {
                final String communityName = resp.getCommunityName();
                final String houseName = resp.getHouseName();
                final int houseId = resp.getHouseId();

                holder.setText(R.id.tv_community_name, communityName);
                holder.setText(R.id.tv_home_number, houseName);

                // Starts empty so a role outside 0 to 2 shows no label.
                String houseType = "";
                // Both areas are hidden before the switch because RecyclerView rows are reused.
                // Without this reset, a row once bound as an owner would keep showing its actions
                // when rebound for a family member or tenant.
                holder.setVisibility(R.id.ll_div, View.GONE);
                holder.setVisibility(R.id.ll_bottom, View.GONE);
                final int householderRole = resp.getHouseholderRole();
                switch (householderRole) {
                // Role 0, labelled owner, is the only case that reveals the divider and the bottom
                // action area.
                case 0:
                    houseType = "业主";
                    holder.setVisibility(R.id.ll_div, View.VISIBLE);
                    holder.setVisibility(R.id.ll_bottom, View.VISIBLE);
                    break;
                case 1:
                    houseType = "家属";
                    break;
                case 2:
                    houseType = "租客";
                    break;
                }
                holder.setText(R.id.tv_household_type, houseType);

                // The listener captures this row's values as final locals, and listeners are set
                // again on every bind. Each row therefore opens its own house, even in a recycled
                // view.
                holder.setOnClickListener(R.id.tv_rental_house, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The role is checked again here, so a tap does nothing for a non-owner.
                        if (householderRole == 0) {
                            Intent intent = new Intent(MyHouse.this, RentalHouse.class);
                            intent.putExtra("communityName", communityName);
                            intent.putExtra("houseName", houseName);
                            intent.putExtra("houseId", houseId);
                            startActivityWithAnim(intent);

                        }
                    }
                });

                holder.setOnClickListener(R.id.tv_show_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (householderRole == 0) {
                            Intent intent = new Intent(MyHouse.this, HouseDetail.class);
                            intent.putExtra("houseId", houseId);
                            // houseName becomes the building-house label that HouseDetail shows in
                            // its header.
                            intent.putExtra("buildingHouseId", houseName);
                            startActivityWithAnim(intent);
                        }
                    }
                });
            }
        };
        rvHouses.setAdapter(adapter);
    }

    private void requestHouses() {
        MyHouseListReq req = new MyHouseListReq();
        // The list is keyed by the stored user id; the reply arrives later in showHouseList.
        req.setUserId(AppSettings.getUserId());
        presenter.loadMyHouseList(req);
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
    public void showHouseList(List<MyHouseListResp> data) {
        // Cleared in both branches. For a null or empty list the old rows are dropped and the page
        // switches to the no-data view. For example, the presenter's error path passes null and
        // lands here.
        houseList.clear();
        if (data != null && data.size() > 0) {
            showContent();
            houseList.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }
}
