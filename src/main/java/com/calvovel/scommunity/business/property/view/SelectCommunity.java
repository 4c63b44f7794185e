/*
 * Shows a sectioned list of communities and passes on the user's choice: tapping a row posts a
 * CommunityEvent carrying that row on the default EventBus and closes the activity. The rows come
 * from a serialized list in the launching intent. Only when that list is absent or empty is the
 * presenter asked to fetch them, and it answers through showCommunities. A banner that opens the
 * system location settings is shown only when the intent's location flag is false or missing.
 */
package com.calvovel.scommunity.business.property.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovel.sclib.adapter.HeaderAdapter;
import com.calvovel.sclib.adapter.HeaderProvider;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterReq;
import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterResp;
import com.calvovel.scommunity.business.property.contract.CommunityContract;
import com.calvovel.scommunity.business.property.presenter.SelectCommunityPresenter;
import com.calvovel.scommunity.event.CommunityEvent;
import com.calvovel.scommunity.utils.LocationSettingsOpener;

import java.util.ArrayList;
import java.util.List;

public class SelectCommunity extends BaseActivity<SelectCommunityPresenter> implements View.OnClickListener,CommunityContract.CommunityView {


    /**
     * The same list object is handed to communityAdapter; loadIntentData and showCommunities both
     * refill it in place and then notify the adapter.
     */
    private List<CommonPhoneCounterResp> communities = new ArrayList<CommonPhoneCounterResp>();

    private HeaderAdapter communityAdapter;

    private LinearLayout openLocationLayout;

    /**
     * Read from the intent's "locationPermissions" extra and false when that extra is absent.
     */
    private boolean locationPermitted;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_selectcommunity;
    }

    @Override
    protected void initView() {
        this.presenter = new SelectCommunityPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();

        this.loadIntentData();
    }

    private void initViews() {
        this.findViewById(R.id.iv_back).setOnClickListener(this);

        TextView textView = (TextView) this.findViewById(R.id.tv_commtoolbar_name);
        textView.setText(R.string.select_village);

        //列表
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each item supplies its own header text through getHeader().
        HeaderProvider<CommonPhoneCounterResp> sectionHeaderProvider = new HeaderProvider<CommonPhoneCounterResp>() {
            @Override
            public String getHeaderText(CommonPhoneCounterResp data) {
                return data.getHeader();
            }

            @Override
            public void onBindHeader(ViewHolder holder, int position,  CommonPhoneCounterResp data) {
                TextView headerText = (TextView) holder.getView(R.id.tv_header);
                headerText.setText(data.getHeader());

                // Only the header bound at position 0 gets the current-community icon and every
                // other header gets the other-community icon, so the current community has to come
                // first in the list.
                if(position == 0)
                {
                    //当前小区
                    headerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selectcommunity_cur,0,0,0);
                }
                else
                {
                    //其他小区
                    headerText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selectcommunity_other,0,0,0);
                }
            }

            @Override
            public int getHeaderLayoutId() {
                return R.layout.adapter_selectcommunity_header;
            }
        };

        this.communityAdapter = new HeaderAdapter<CommonPhoneCounterResp>(this,R.layout.adapter_selectcommunity_item,this.communities,sectionHeaderProvider) {
            @Override
            public void convert(ViewHolder holder,  CommonPhoneCounterResp o) {

                holder.setText(R.id.tv_community_name,o.getCommunityName());

                // Captured as final so the click listener posts the item that was bound to this
                // holder.
                final CommonPhoneCounterResp resp = o;
                holder.setOnClickListener(R.id.cl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommunityEvent communityEvent = new CommunityEvent();
                        communityEvent.setCommunity(resp);

                        //发送小区切换
                        org.greenrobot.eventbus.EventBus.getDefault().post(communityEvent);

                        // Closes this screen right after the event is posted.
                        SelectCommunity.this.finish();
                    }
                });
            }
        };

        recyclerView.setAdapter(this.communityAdapter);

        //未打开位置时
        this.openLocationLayout = (LinearLayout) this.findViewById(R.id.ll_open_location);
        this.openLocationLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_open_location:
                //打开系统位置
                LocationSettingsOpener locationSettingsOpener = new LocationSettingsOpener(this);
                locationSettingsOpener.openSettings();
                break;
        }
    }

    private void loadIntentData() {
        Intent intent = this.getIntent();

        if(null != intent)
        {
            //小区列表
            this.communities.clear();

            // Unchecked cast, so the extra has to hold a List of CommonPhoneCounterResp; a missing
            // extra gives null and is skipped below.
            List<CommonPhoneCounterResp> communityList = (List<CommonPhoneCounterResp>)intent.getSerializableExtra("commonPhoneCounterRespList");

            if(null != communityList)
            {
                this.communities.addAll(communityList);
            }


            // Example: an intent carrying a 3-item list shows those rows at once and sends no
            // request. An intent with no list or an empty one calls getCommonPhoneCounters with a
            // new request whose fields are not set.
            if(null != this.communities && this.communities.size() > 0)
            {
                // 显示小区
                this.communityAdapter.notifyDataSetChanged();
            }
            else
            {
                // 重新拉取小区
                CommonPhoneCounterReq req = new CommonPhoneCounterReq();
                this.presenter.getCommonPhoneCounters(req);
            }

            //定位权限
            this.locationPermitted = intent.getBooleanExtra("locationPermissions",false);
            // The banner's visibility is decided once, from the launch intent, and nothing in this
            // class changes it afterwards.
            if(this.locationPermitted)
            {
                //已经打开定位
                this.openLocationLayout.setVisibility(View.GONE);
            }
            else
            {
                //未打开定位
                this.openLocationLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showCommunities(List<CommonPhoneCounterResp> data) {

        // A null response still clears the list, so the adapter shows no rows.
        this.communities.clear();
        if (data != null) {
            this.communities.addAll(data);
        }

        //小区列表
        communityAdapter.notifyDataSetChanged();
    }
}
