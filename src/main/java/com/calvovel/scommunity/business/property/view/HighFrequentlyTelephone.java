/*
 * Shows a paged, pull-to-refresh list of phone entries for one community and places a call when a
 * row is tapped. On create it binds the views, asks for location permission and then starts
 * location. Each location fix sends the coordinates to the presenter, and the counter list that
 * comes back through onCounterListLoaded selects its first entry and reloads page 1. pageNum and
 * totalPage are shared by the refresh and load-more listeners and by onPhoneListLoaded, which
 * appends each page and finishes whichever gesture started the request. Tapping the location row
 * opens SelectCommunity with the current counter list and the permission flag.
 */
package com.calvovel.scommunity.business.property.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.sclib.dialog.preset.ConfirmDialog;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterReq;
import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterResp;
import com.calvovel.scommunity.business.property.bean.CommonPhoneDetail;
import com.calvovel.scommunity.business.property.bean.CommonPhoneListReq;
import com.calvovel.scommunity.business.property.bean.CommonPhoneListResp;
import com.calvovel.scommunity.business.property.contract.HighFrequentlyTelephoneContract;
import com.calvovel.scommunity.business.property.presenter.HighFrequentlyTelephonePresenter;
import com.calvovel.scommunity.event.CommunityEvent;
import com.calvovel.scommunity.location.LocationHelper;
import com.calvovel.scommunity.utils.AppSettingsHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists frequently used phone numbers for one community. The community comes either from the
 * nearest counter found by location or from a CommunityEvent, and both paths go through
 * applyCounter.
 */
public class HighFrequentlyTelephone extends BaseActivity<HighFrequentlyTelephonePresenter> implements View.OnClickListener,
        HighFrequentlyTelephoneContract.IView {

    /**
     * Created only once the location permission request has returned, so it can still be null in
     * onDestroy.
     */
    private LocationHelper locationHelper;
    private CommonAdapter<CommonPhoneDetail> adapter;
    /**
     * Backing list shared with the adapter by reference. It is changed in place (cleared on
     * refresh, appended per page) and the adapter is notified afterwards, so it must not be
     * reassigned.
     */
    private List<CommonPhoneDetail> phoneList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page of the latest request. Both callers of loadPage use a page size of 20.
     */
    private int pageNum = 1;//当前加载页
    /**
     * Taken from each successful response. Load-more asks for the next page only while pageNum is
     * below it.
     */
    private int totalPage = 0;//总页数
    /**
     * Null until a counter has been applied. While it is null, loadPage sends nothing.
     */
    private Integer communityId;//小区id
    private TextView localText;
    /**
     * Filled by onCounterListLoaded and passed to SelectCommunity as a Serializable extra, relying
     * on ArrayList being serializable.
     */
    private List<CommonPhoneCounterResp> counterList = new ArrayList<>();
    /**
     * Records the permission outcome only; location is started either way.
     */
    private boolean locationPermission;//是否获取定位权限 false没获取定位权限
    private ImageView emptyImage;
    private TextView emptyTips;
    private LinearLayout emptyLayout;

    /**
     * 模板方法
     */
    @Override
    protected void initView() {
        // Assigns the inherited presenter field that every request in this activity goes through.
        presenter = new HighFrequentlyTelephonePresenter();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_highfrequentlytelephone;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before any asynchronous work starts, so localText, adapter and
        // refreshLayout exist when results arrive.
        initViews();
        requestLocationPermission();
        // Lets CommunityEvent posts reach getWXAccessToken; onDestroy undoes this registration.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_commtoolbar_name);
        textView.setText(R.string.high_frequently_telephone);
        localText = (TextView) findViewById(R.id.tv_local);
        localText.setText("定位中...");
        findViewById(R.id.ll_local).setOnClickListener(this);//定位点击
        // Sets the base class's no-data image and text, and the same image and text on this
        // layout's own empty view below.
        setNoDataImage(R.drawable.lost_found_no_date);
        setNoDataText(getString(R.string.no_high_frequently_telephone_tips));
        emptyImage = (ImageView) findViewById(R.id.iv_list_nodata);
        emptyImage.setImageResource(R.drawable.lost_found_no_date);
        emptyTips = (TextView) findViewById(R.id.tv_list_nodata);
        emptyTips.setText(R.string.no_high_frequently_telephone_tips);
        emptyLayout = (LinearLayout) findViewById(R.id.rv_empty);
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(HighFrequentlyTelephone.this));
        // Each row shows a name and phone. The click listener captures that row's phone, so a tap
        // always dials the number of the row tapped.
        adapter = new CommonAdapter<CommonPhoneDetail>(HighFrequentlyTelephone.this, R.layout.adapter_hf_tel, phoneList) {
            @Override
            public void convert(ViewHolder holder, final CommonPhoneDetail bean) {
                holder.setText(R.id.tv_name, bean.getName());
                final String phone = bean.getPhone();
                holder.setText(R.id.tv_phone, phone);
                holder.setOnClickListener(R.id.cl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(phone);
                    }
                });
            }
        };
        rvContent.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh always restarts from page 1 of the current community.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshPhoneList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with pageNum 1 and totalPage 2, page 2 is requested. On the next pull,
                // 2 is not below 2, so the footer reports no more data.
                if (pageNum < totalPage) {
                    pageNum++;
                    loadPage(pageNum, 20);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    //获取定位
    private void startLocation() {
        locationHelper = new LocationHelper(HighFrequentlyTelephone.this);
        // Every fix sends a new counter request with latitude and longitude as strings. Each
        // non-empty reply selects its first counter again.
        locationHelper.setListener(new LocationHelper.OnLocationListener() {
            @Override
            public void onLocation(AMapLocation location) {
                CommonPhoneCounterReq req = new CommonPhoneCounterReq();
                req.setLatitude(String.valueOf(location.getLatitude()));
                req.setLongitude(String.valueOf(location.getLongitude()));
                presenter.requestCounter(req);
            }
        });
        locationHelper.start();
    }

    /**
     * 获取定位地址授权
     */
    @SuppressLint("CheckResult")
    private void requestLocationPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        // Fine and coarse location are requested together. RxPermissions emits a single Boolean
        // that is true only when all requested permissions are granted.
        rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        onLocationPermissionResult(granted);
                    }
                });
    }

    private void onLocationPermissionResult(Boolean granted) throws Exception {
        // The branches only set the flag. startLocation runs in both cases.
        if (granted) {
            locationPermission = true;
        } else {
            locationPermission = false;
        }
        startLocation();//打开定位
    }

    /**
     * 动态拨打电话
     * @param phone 电话号码
     */
    @SuppressLint("CheckResult")
    private void callPhone(final String phone) {
        RxPermissions rxPermission = new RxPermissions(HighFrequentlyTelephone.this);
        // ACTION_CALL dials without showing the dialer, so the call is made only after CALL_PHONE
        // is granted at runtime.
        rxPermission.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        onPermissionResult(granted);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // The number is prefixed with the tel: scheme so the URI names a phone
                            // number for ACTION_CALL.
                            String phoneNumber = "tel:" + phone;
                            Uri data = Uri.parse(phoneNumber);
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            // On denial a confirm dialog is shown. Only a true button result opens
                            // the app settings page.
                            new ConfirmDialog.Builder()
                                    .setTitle("温馨提示")
                                    .setMessage("您的拨打电话功能好像没有打开，去“设置→示例家园”设置一下吧！")
                                    .setLeftText(getString(R.string.cancel)).setRightText("去设置").build()
                                    .setOnButtonClickListener(new OnButtonClickListener<Boolean>() {
                                        @Override
                                        public void onButtonClick(Boolean checked) {
                                            if (checked) {
                                                new AppSettingsHelper(HighFrequentlyTelephone.this).openSettings();
                                            }
                                        }
                                    }).show(getSupportFragmentManager(), "phonePermissionDialog");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client exists only if the permission request completed, so stop and release
        // are guarded.
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_local:
                Intent intent = new Intent(HighFrequentlyTelephone.this, SelectCommunity.class);
                // The list is cast to Serializable to travel as an intent extra.
                intent.putExtra("commonPhoneCounterRespList", (Serializable) counterList);
                intent.putExtra("locationPermissions", locationPermission);
                startActivityWithAnim(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Rows are cleared and the adapter notified before the request, so the previous community's
     * numbers disappear at once.
     */
    private void refreshPhoneList() {
        pageNum = 1;
        phoneList.clear();
        adapter.notifyDataSetChanged();
        loadPage(pageNum, 20);
    }

    private void loadPage(int pageNo, int pageSize) {

        // A refresh or load-more that arrives before any counter has been applied sends no
        // request.
        if (communityId == null) {
            return;
        }
        CommonPhoneListReq req = new CommonPhoneListReq();
        req.setCommunityId(communityId);
        req.setPageNum(pageNo);
        req.setPageSize(pageSize);
        presenter.requestPhoneList(req);
    }

    @Override
    public void onPhoneListLoaded(CommonPhoneListResp data) {
        // A non-null response appends its rows after the existing ones and updates totalPage.
        if (data != null) {
            phoneList.addAll(data.getDataList());
            totalPage = data.getTotalPage();
            adapter.notifyDataSetChanged();
        } else {
            // A failed load-more steps pageNum back, so the same page is asked for next time.
            // Example: a failed request for page 3 leaves pageNum at 2.
            if (pageNum > 1) {
                pageNum--;
                refreshLayout.finishLoadMore();
            }
        }

        // The empty view and load-more follow the accumulated list, not just the latest page.
        if (phoneList != null && phoneList.size()> 0) {
            hideEmpty();
            refreshLayout.setEnableLoadMore(true);
        }else {
            showEmpty();
            refreshLayout.setEnableLoadMore(false);
        }
        // Finishes the gesture that caused the request: load-more for pages above 1, otherwise
        // refresh. After a refresh it also clears any earlier no-more-data state so paging can
        // resume.
        if (pageNum > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        }

    }

    @Override
    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCounterListLoaded(List<CommonPhoneCounterResp> data) {
        // The list is cleared before the null check. A null result therefore leaves an empty list
        // for SelectCommunity while the current community stays unchanged.
        counterList.clear();
        if (data == null) {
            return;
        }
        for (CommonPhoneCounterResp item : data) {
            counterList.add(item);
        }
        if (counterList != null && counterList.size()> 0) {
            // The first entry is taken as the nearest one. Its header text is set before it is
            // applied.
            CommonPhoneCounterResp resp = counterList.get(0);
            resp.setHeader("最近小区");
            applyCounter(resp);
        }

    }

    private void applyCounter(CommonPhoneCounterResp resp) {
        if (resp == null) {
            return;
        }
        // Switching community replaces the id and the label, then reloads the list from page 1.
        communityId = resp.getId();
        localText.setText(resp.getCommunityName());
        refreshPhoneList();

    }

    /**
     * Runs on the main thread because applyCounter updates views. The event's community takes the
     * same path as the nearest counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWXAccessToken(CommunityEvent event) {
        applyCounter(event.getCommunity());
    }
}
