/*
 * Shows one house's community name, its building-house label and the people registered to it.
 * onCreate reads houseId and buildingHouseId from the launching Intent. It then binds the toolbar,
 * header views and list adapter, and asks HouseDetailPresenter for the detail keyed by houseId.
 * The presenter later calls showHouseDetail, which refills the shared householders list that the
 * adapter renders. The header label comes from the Intent, not from the reply.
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
import com.calvovel.scommunity.business.house.bean.House;
import com.calvovel.scommunity.business.house.bean.HouseDetailReq;
import com.calvovel.scommunity.business.house.bean.HouseDetailResp;
import com.calvovel.scommunity.business.house.bean.Householder;
import com.calvovel.scommunity.business.house.contract.HouseDetailContract;
import com.calvovel.scommunity.business.house.presenter.HouseDetailPresenter;
import com.calvovel.scommunity.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋详情
 */
public class HouseDetail extends BaseActivity<HouseDetailPresenter> implements View.OnClickListener, HouseDetailContract.DetailView {
    /**
     * Renders householders. The adapter keeps a reference to that same list, so changes to it
     * appear after notifyDataSetChanged.
     */
    private CommonAdapter adapter;
    /**
     * Backing list handed to the adapter once. It is cleared and refilled rather than replaced, so
     * the adapter keeps seeing the current data.
     */
    private List<Householder> householders = new ArrayList<>();

    /**
     * Key of the detail request. It is -1 when the Intent lacks the extra, and stays 0 if
     * getIntent returned null.
     */
    private int houseId;
    /**
     * Label shown in the header exactly as received. MyHouse fills it with the row's house name.
     */
    private String buildingHouseId;

    private TextView communityNameView;
    private TextView buildingHouseIdView;

    @Override
    protected void initView() {
        // Creates the presenter that requestDetail later calls.
        presenter = new HouseDetailPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_housedetail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because initViews ends by sending the request that reads
        // houseId.
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.houseId = intent.getIntExtra("houseId", -1);
            this.buildingHouseId = intent.getStringExtra("buildingHouseId");
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.tv_commtoolbar_name);
        tv.setText(R.string.house_detail);

        communityNameView = (TextView) findViewById(R.id.tv_community_name);
        buildingHouseIdView = (TextView) findViewById(R.id.tv_building_house_id);

        RecyclerView rvHouses = (RecyclerView) findViewById(R.id.rv_content);
        rvHouses.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<Householder>(this,
                R.layout.adapter_house_detail, householders) {
            @Override
            public void convert(ViewHolder holder, Householder householder) {
                holder.setText(R.id.tv_name, householder.getHouseholderName());
                // The phone number is displayed through FormatUtils.maskPhone rather than as
                // received.
                holder.setText(R.id.tv_phone_num, FormatUtils.maskPhone(householder.getMobilephone()));
                // Roles 0, 1 and 2 pick the owner, family and tenant icons. Any other value sets
                // no icon, so the image view keeps whatever it held before.
                int roleType = householder.getHouseholderRole();
                switch (roleType) {
                case 0:
                    holder.setImageResource(R.id.iv_type, R.drawable.myhouse_owner);
                    break;
                case 1:
                    holder.setImageResource(R.id.iv_type, R.drawable.myhouse_family);
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_type, R.drawable.myhouse_tenant);
                    break;
                }
            }
        };
        rvHouses.setAdapter(adapter);

        // Sent only after the adapter is attached, so a reply always finds the adapter ready.
        requestDetail();
    }

    private void requestDetail() {
        HouseDetailReq req = new HouseDetailReq();
        // Only houseId is sent; buildingHouseId stays local for the header.
        req.setHouseId(houseId);
        presenter.loadHouseDetail(req);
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
    public void showHouseDetail(HouseDetailResp data) {
        // Cleared first so a second reply replaces the rows rather than appending to them.
        householders.clear();
        if (data != null) {
            House house = data.getHouse();
            communityNameView.setText(house.getCommunityName());
            // Uses the label from the Intent, not a field of the reply.
            buildingHouseIdView.setText(buildingHouseId);
            householders.addAll(data.getHouseholders());
            adapter.notifyDataSetChanged();
        }
    }
}
