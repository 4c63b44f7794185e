/*
 * A two-step picker: the user chooses a building in a community, then a house in that building,
 * and the house goes back to the caller. listType decides whether requestPage asks the presenter
 * for buildings or houses, and the matching onBuildingsLoaded or onHousesLoaded callback appends
 * the page to its list. Both lists page 20 items at a time through the refresh layout and share
 * currentPage and totalPages. Tapping a house puts its id, number, description and the chosen
 * building name into the result and closes the screen.
 */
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calvovel.sclib.adapter.BaseRecyclerAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.house.bean.AppBuildingDTO;
import com.calvovel.scommunity.business.login.phoneLogin.bean.AppHouseDTO;
import com.calvovel.scommunity.business.house.bean.BuildingListReqDTO;
import com.calvovel.scommunity.business.house.bean.HouseListReqDTO;
import com.calvovel.scommunity.business.house.bean.ScPageBuilding;
import com.calvovel.scommunity.business.house.bean.ScPageHouse;
import com.calvovel.scommunity.business.house.contract.SelectHouseNumContract.SelectHouseNumView;
import com.calvovel.scommunity.business.house.presenter.SelectHouseNumPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectHouseNum extends BaseActivity<SelectHouseNumPresenter> implements View.OnClickListener, SelectHouseNumView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Both adapters read the buildings and houses lists by reference. The RecyclerView shows one
     * of them at a time and switches to houses when a building is tapped.
     */
    private BaseRecyclerAdapter houseAdapter, buildingAdapter;
    private int communityId;
    private LinearLayout emptyView;
    private List<AppBuildingDTO> buildings = new ArrayList<>();
    private List<AppHouseDTO> houses = new ArrayList<>();

    /**
     * currentPage is the last page requested for the list in view. totalPages is the count from
     * the last successful response of either type.
     */
    private int currentPage = 1;
    private int totalPages = 0;
    private int listType = 1; // 1 楼栋列表  2 房间号列表
    private int buildingId;
    private String buildingName;

    @Override
    protected void initView() {
        presenter = new SelectHouseNumPresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_selecthousevillagenum;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
    }

    private void readIntent(){
        Intent intent = getIntent();
        if (intent != null){
            // -1 is kept when the extra is missing, and that value goes into the building request
            // as is.
            communityId = intent.getIntExtra("communityId", -1);
        }
    }

    private void initViews() {
        ((TextView)findViewById(R.id.tv_commtoolbar_name)).setText(R.string.select_house);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        emptyView = (LinearLayout) findViewById(R.id.rv_empty);

        // 适配器
        houseAdapter = new BaseRecyclerAdapter<AppHouseDTO>(this, R.layout.adapter_selecthousevillagenum, houses) {
            @Override
            public void convert(ViewHolder holder, final AppHouseDTO houseData) {
                holder.setText(R.id.tv_name, houseData.getHouseNoDesc());
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result carries buildingName from the building tapped earlier, since
                        // the house item only has its own fields.
                        Intent intent = new Intent();
                        intent.putExtra("houseId", houseData.getId());
                        intent.putExtra("buildingName", buildingName);
                        intent.putExtra("houseNo", houseData.getHouseNo());
                        intent.putExtra("houseNoDesc", houseData.getHouseNoDesc());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        buildingAdapter = new BaseRecyclerAdapter<AppBuildingDTO>(this, R.layout.adapter_selecthousevillagenum, buildings) {
            @Override
            public void convert(ViewHolder holder, final AppBuildingDTO building) {
                holder.setText(R.id.tv_name, building.getBuildingName());
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On switching to houses, the building is kept for later requests and for
                        // the result, and paging restarts at page 1 of the house list.
                        buildingId = building.getId();
                        buildingName = building.getBuildingName();
                        recyclerView.setAdapter(houseAdapter);
                        listType = 2;
                        currentPage = 1;
                        requestPage(currentPage, 20);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(buildingAdapter);

        // 刷新控件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh clears both lists and reloads page 1 of whichever list type is
                // showing.
                currentPage=1;
                buildings.clear();
                houses.clear();
                requestPage(1, 20);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // More pages are requested only while currentPage is below totalPages. With
                // currentPage 2 and totalPages 3, page 3 is requested; at 3 the footer shows no
                // more data.
                if(currentPage<totalPages){
                    currentPage++;
                    requestPage(currentPage, 20);
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // The first load is page 1 of buildings, since listType starts at 1.
        requestPage(1, 20);

        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void requestPage(int pageNum, int pageSize) {
        switch (listType){
            case 1:
                BuildingListReqDTO buildingListReqDTO = new BuildingListReqDTO();
                buildingListReqDTO.setPageNum(pageNum);
                buildingListReqDTO.setPageSize(pageSize);
                buildingListReqDTO.setCommunityId(communityId);
                presenter.loadBuildings(buildingListReqDTO);
                break;
            case 2:
                HouseListReqDTO houseListReqDTO = new HouseListReqDTO();
                houseListReqDTO.setPageNum(pageNum);
                houseListReqDTO.setPageSize(pageSize);
                houseListReqDTO.setBuildingId(buildingId);
                presenter.loadHouses(houseListReqDTO);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without setting a result, even while houses are shown, so the
        // caller receives RESULT_CANCELED.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 楼栋列表
     */
    @Override
    public void onBuildingsLoaded(ScPageBuilding pageBuilding, boolean isSuccess) {
        if (isSuccess){
            // Each page is appended; the list is emptied only by a refresh.
            buildings.addAll(pageBuilding.getDataList());
            totalPages = pageBuilding.getTotalPage();
            buildingAdapter.notifyDataSetChanged();
        }else {
            // A failed load-more steps currentPage back so the next load-more asks for the same
            // page. A failure on page 3 leaves currentPage at 2.
            if(currentPage>1){
                currentPage--;
                refreshLayout.finishLoadMore();
            }
        }

        //显示提示
        if (buildings != null && buildings.size()>0){
            emptyView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(true);
        }else{
            // An empty list shows the empty view and turns load-more off, since there is nothing
            // to page.
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        }

        // Page 1 responses come from the first request or a refresh, so they stop the refresh
        // spinner and reset the no-more-data state. Later pages stop the load-more footer instead.
        if(currentPage>1){
            refreshLayout.finishLoadMore();
        }else {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }

    }

    /**
     * 房间号列表
     */
    @Override
    public void onHousesLoaded(ScPageHouse pageHouse, boolean isSuccess) {
        // Follows the same steps as onBuildingsLoaded but for the house list and houseAdapter, and
        // totalPages is overwritten by the house response.
        if (isSuccess){
            houses.addAll(pageHouse.getDataList());
            totalPages = pageHouse.getTotalPage();
            houseAdapter.notifyDataSetChanged();
        }else {
            if(currentPage>1){
                currentPage--;
                refreshLayout.finishLoadMore();
            }
        }

        //显示提示
        if (houses != null && houses.size()>0){
            emptyView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(true);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        }

        if(currentPage>1){
            refreshLayout.finishLoadMore();
        }else {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }

    }
}
