/*
 * Lists the current user's houses with their face-capture status. Each time the screen resumes, it
 * asks HouseListPresenter for the list by user id. The presenter answers through showHouseList,
 * which refills houseList, the same list the adapter draws from. Each row's add button opens
 * FaceCollect for that house. Rows that already have a face picture also show a details link,
 * which opens FaceAddSuccess with that picture.
 */
package com.calvovel.scommunity.business.face.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.face.contract.HouseListContract;
import com.calvovel.scommunity.business.face.presenter.HouseListPresenter;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class FaceCollectList extends BaseActivity<HouseListPresenter> implements View.OnClickListener,
        HouseListContract.HouseListView {
    /**
     * The adapter holds this exact list, so it must be changed in place with clear and addAll,
     * never replaced.
     */
    private List<MyHouseListResp> houseList = new ArrayList<>();
    private CommonAdapter houseAdapter;

    @Override
    protected void initView() {
        // loadHouseList uses this presenter each time the screen resumes.
        presenter = new HouseListPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView titleNameView = findViewById(R.id.tv_commtoolbar_name);
        titleNameView.setText(R.string.face_collect);

        // These are what showNoData displays.
        setNoDataImage(R.drawable.blank_page_authentication);
        setNoDataText("请前往物业管理处登记您的房屋~");

        RecyclerView rv_content = findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // Rows are recycled, so each branch below sets text, color, visibility and button label
        // both ways. Otherwise an old row's state would show through.
        houseAdapter = new CommonAdapter<MyHouseListResp>(this, R.layout.adapter_facecollectlist, houseList) {
            @Override
            public void convert(ViewHolder holder, MyHouseListResp myHouseListResp) {
                holder.setText(R.id.tv_one_left, R.string.village);
                holder.setText(R.id.tv_one_right, myHouseListResp.getCommunityName());
                holder.setText(R.id.tv_two_left, R.string.building_room_number);
                holder.setText(R.id.tv_two_right, myHouseListResp.getHouseName());
                holder.setText(R.id.tv_three_left,"人脸采集状态");
                // Null or empty means no face has been captured. The value is final so the details
                // listener below can use it.
                final String facePicture = myHouseListResp.getFacePicture();
                if (TextUtils.isEmpty(facePicture)){
                    holder.setText(R.id.tv_three_right,"未添加");
                    holder.setTextColor(R.id.tv_three_right, ContextCompat.getColor(
                            FaceCollectList.this,R.color.red));
                    holder.setVisibility(R.id.tv_show_detail, View.GONE);
                    holder.setText(R.id.tv_add,R.string.add);
                }else {
                    holder.setText(R.id.tv_three_right,"已添加");
                    holder.setTextColor(R.id.tv_three_right, ContextCompat.getColor(
                            FaceCollectList.this,R.color.black00));
                    holder.setVisibility(R.id.tv_show_detail, View.VISIBLE);
                    holder.setText(R.id.tv_add,R.string.re_add);
                }
                // Listeners are set again on every bind, so they always use the row's current
                // house.
                holder.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FaceCollectList.this,FaceCollect.class);
                        // These are the three extras that FaceCollect reads.
                        intent.putExtra("liveId",myHouseListResp.getLiveId());
                        intent.putExtra("communityId",myHouseListResp.getCommunityId());
                        intent.putExtra("communityName",myHouseListResp.getCommunityName());
                        startActivityWithAnim(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_show_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FaceCollectList.this,FaceAddSuccess.class);
                        intent.putExtra("faceUrl",facePicture);
                        // Tells FaceAddSuccess it was opened from this list, not at the end of a
                        // capture.
                        intent.putExtra("fromOtherActivity",true);
                        intent.putExtra("liveId",myHouseListResp.getLiveId());
                        intent.putExtra("communityId",myHouseListResp.getCommunityId());
                        intent.putExtra("communityName",myHouseListResp.getCommunityName());
                        startActivityWithAnim(intent);

                    }
                });
            }
        };
        rv_content.setAdapter(houseAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume refreshes a row's status after the user comes back from a
        // capture.
        loadHouseList();
    }

    private void loadHouseList() {
        MyHouseListReq req = new MyHouseListReq();
        req.setUserId(AppSettings.getUserId());
        presenter.loadHouseList(req);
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
    public void showHouseList(List<MyHouseListResp> houseList) {
        this.houseList.clear();
        // A null or empty result shows the no-data page instead of the list.
        if (houseList != null && houseList.size() > 0){
            showContent();
            this.houseList.addAll(houseList);
            houseAdapter.notifyDataSetChanged();
        }else {
            showNoData();
        }
    }

    @Override
    protected int getContentLayout() {
        // This layout is shared; it must contain rv_content.
        return R.layout.activity_mybill;
    }
}
