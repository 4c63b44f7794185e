/*
 * Lets the user open a door-guard device from the phone. On creation it asks the presenter for the
 * user's communities; the answer comes back through showCommunities, which picks a community and
 * asks for that community's devices, answered through showDevices. Both callbacks first pick the
 * list's first entry and then prefer the id that UserHelper saved on the last unlock, so the
 * previous choice returns while it is still listed. The communityId, deviceId and deviceCode
 * fields carry the current selection between the pickers, the callbacks and the open-door click,
 * which sends it to the presenter; showUnlockResult then shows the outcome through the lock image
 * and the button text.
 */
package com.calvovel.scommunity.business.property.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.business.property.bean.DoorguardDeviceListReq;
import com.calvovel.scommunity.business.property.bean.DoorguardDeviceListResp;
import com.calvovel.scommunity.business.property.bean.DoorguardDeviceOpenReq;
import com.calvovel.scommunity.business.property.contract.DoorOpenContract;
import com.calvovel.scommunity.business.property.presenter.DoorOpenPresenter;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.utils.KeyboardUtils;
import com.calvovel.scommunity.utils.ListUtils;
import com.calvovel.scommunity.utils.StatusBarUtil;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class PhoneOpenDoor extends BaseActivity<DoorOpenPresenter> implements View.OnClickListener, DoorOpenContract.DoorOpenView {


    private ImageView houseArrow;

    private TextView houseNameText;

    private TextView localNameText;

    private ImageView localArrow;

    /**
     * Built once in initHouseSelector and given its labels by showCommunities from the communities
     * list in the same order, so a picker row index is also an index into communities.
     */
    private OptionsPickerView houseOptions;

    /**
     * Refilled in place by showCommunities and empty until the first response; onClick uses its
     * size to decide whether the house picker may open at all.
     */
    private List<AppUserCommunitiesResp> communities = new ArrayList<AppUserCommunitiesResp>();

    private List<DoorguardDeviceListResp> devices = new ArrayList<DoorguardDeviceListResp>();

    /**
     * Sent with both the device-list request and the open request; it stays 0 until
     * showCommunities runs with a non-empty list.
     */
    private int communityId;

    /**
     * Only persisted through UserHelper on the open click, so the next visit can preselect the
     * device; it is reset to 0 when the chosen community has no devices.
     */
    private int deviceId;

    /**
     * Device counterpart of houseOptions, given its labels by showDevices from the devices list in
     * the same order.
     */
    private OptionsPickerView localOptions;

    /**
     * Null until a non-empty device list arrives, and again when a community has none.
     */
    private String deviceCode;

    private TextView openDoorButton;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_phone_open_door;
    }

    @Override
    protected void initView() {
        this.presenter = new DoorOpenPresenter();

    }

    /**
     * The views are looked up first because the picker listeners write into houseNameText,
     * localNameText and openDoorButton. Both pickers exist before loadCommunities starts the
     * request whose answer calls setPicker on them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.initViews();


        this.initHouseSelector();

        this.initLocalSelector();

        this.loadCommunities();
    }

    private void loadCommunities() {

        //拉取该用户绑定的小区列表
        this.presenter.getUserCommunities();
    }

    private void initViews() {

        // 无数据提示图标
        this.showContentState();
        this.setNoDataImage(R.drawable.blank_page_authentication);
        this.setNoDataText(this.getString(R.string.no_register_house_tips));

        TextView textView = (TextView) this.findViewById(R.id.tv_commtoolbar_name);
        textView.setText(R.string.phone_open_door);

        this.findViewById(R.id.iv_back).setOnClickListener(this);

        this.findViewById(R.id.iv_my_back).setOnClickListener(this);

        //标题
        textView = (TextView) this.findViewById(R.id.tv_toolbar_name);
        textView.setText(R.string.phone_open_door);

        //house
        houseNameText = (TextView) this.findViewById(R.id.tv_house_name);
        houseArrow = (ImageView) this.findViewById(R.id.iv_house_choose);
        this.findViewById(R.id.ll_house).setOnClickListener(this);


        //local
        localNameText = (TextView) this.findViewById(R.id.tv_local);
        localArrow = (ImageView) this.findViewById(R.id.iv_local_choose);
        this.findViewById(R.id.ll_local).setOnClickListener(this);

        this.openDoorButton = (TextView) this.findViewById(R.id.tv_open_door);
        this.openDoorButton.setOnClickListener(this);

        this.lockImage = (ImageView) this.findViewById(R.id.iv_lock);
    }

    private void initHouseSelector() {
        //pickerview
        com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect( int options1, int options2, int options3, View v) {
                // options1 is the chosen row and indexes communities, because the picker labels
                // were built from that list in order. Choosing a community reloads its devices,
                // and showDevices then replaces the device selection.
                AppUserCommunitiesResp communityResp = communities.get(options1);
                houseNameText.setText(communityResp.getCommunityName());

                communityId = communityResp.getId();

                loadDevices();
            }
        });

        houseOptions = builder.setLayoutRes(R.layout.pickerview_village, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView textView = (TextView) v.findViewById(R.id.tv_select_name);
                textView.setText(R.string.pls_select_house);

                TextView okButton = (TextView) v.findViewById(R.id.tv_sure);
                TextView cancelButton = (TextView) v.findViewById(R.id.tv_cancel);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm calls returnData() before dismiss(); cancel only calls dismiss().
                        houseOptions.returnData();
                        houseOptions.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        houseOptions.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .setOutSideCancelable(true)
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setCancelColor(ContextCompat.getColor(this, R.color.gray00))
                .build();
    }

    private void initLocalSelector() {
        //pickerview
        com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect( int options1, int options2, int options3, View v) {

                // Same index rule as the house picker, applied to devices; the selection fields
                // change here without a new request.
                DoorguardDeviceListResp localResp = devices.get(options1);
                localNameText.setText(localResp.getName());

                deviceCode = localResp.getDeviceCode();

                deviceId = localResp.getId();

                // 重新选择位置时，恢复文案为一键解锁
                openDoorButton.setText(R.string.one_key_unlock);
            }
        });

        localOptions = builder.setLayoutRes(R.layout.pickerview_village, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView textView = (TextView) v.findViewById(R.id.tv_select_name);
                textView.setText(R.string.pls_select_local);

                TextView okButton = (TextView) v.findViewById(R.id.tv_sure);
                TextView cancelButton = (TextView) v.findViewById(R.id.tv_cancel);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData() reports the wheel's current row to the select listener
                        // above, so the device choice changes only on confirm; cancel and outside
                        // taps just close the picker.
                        localOptions.returnData();
                        localOptions.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        localOptions.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .setOutSideCancelable(true)
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue))
                .setCancelColor(ContextCompat.getColor(this, R.color.gray00))
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_my_back:
                this.finish();
                break;

            case R.id.ll_house:

                // An empty list means no community response has filled it yet, or the response was
                // empty, and the picker then has no labels.
                if(!ListUtils.isNotEmpty(this.communities))
                {
                    return;
                }

                if(1 == this.communities.size())
                {
                    //小区只有1个，不能点击
                    return;
                }

                KeyboardUtils.hideSoftInput(this,v);
                houseOptions.show(v);
                break;

            case R.id.ll_local:
                if(!ListUtils.isNotEmpty(this.devices))
                {
                    return;
                }

                if(1 == this.devices.size())
                {
                    // 设备只有1个，不能点击
                    return;
                }

                KeyboardUtils.hideSoftInput(this,v);
                localOptions.show(v);
                break;

            case R.id.tv_open_door:

                //立即开锁
                DoorguardDeviceOpenReq req = new DoorguardDeviceOpenReq();
                // The request takes deviceCode and communityId as they stand, from whichever ran
                // last: a picker choice or a list callback's default.
                req.setCode(this.deviceCode);

                req.setCommunityId(this.communityId);

                this.presenter.openDoor(req);

                //保存用户的选择
                UserHelper.saveCommunityId(this.communityId);

                UserHelper.saveDeviceId(this.deviceId);

                // 开锁中
                Glide.with(this).load(R.drawable.phone_open_door_lock_opening).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.lockImage);
                this.openDoorButton.setText("开锁中");
                break;

        }
    }

    @Override
    public void showCommunities(List<AppUserCommunitiesResp> data) {
        // Cleared first, so an empty or null response leaves no stale communities for the picker
        // guard in onClick.
        this.communities.clear();
        if(!ListUtils.isNotEmpty(data))
        {
            //显示无数据
            showBlankState();
        }
        else
        {
            this.showContentState();
            //保存所有的小区列表
            this.communities.addAll(data);

            // 上次选择的小区id
            int lastCommunityId = UserHelper.getCommunityId();

            // Example: ids [5, 8] with saved id 8 start at 5 here, and the loop below switches
            // communityId and the label to 8. If the saved id is not in the list, the first entry
            // stays.
            AppUserCommunitiesResp communitiesResp =   this.communities.get(0);
            // 当前第一个小区
            this.communityId = communitiesResp.getId();
            this.houseNameText.setText(communitiesResp.getCommunityName());

            //如果只有一个小区，不允许点击
            if(1 == this.communities.size())
            {
                this.houseArrow.setVisibility(View.GONE);
            }
            else
            {
                this.houseArrow.setVisibility(View.VISIBLE);
            }

            //显示小区列表文字
            List<String> houseList = new ArrayList<String>();
            // Builds the picker labels and applies the saved id in one pass; if several entries
            // share that id, the last one wins.
            for(AppUserCommunitiesResp item: this.communities)
            {
                String communityName = item.getCommunityName();

                houseList.add(communityName);

                int _id = item.getId();

                if(lastCommunityId == _id)
                {
                    communityId = _id;
                    // 默认选择上次选择的小区
                    this.houseNameText.setText(communityName);
                }
            }

            //设置小区列表
            houseOptions.setPicker(houseList);

            // 拉取当前小区的位置列表
            this.loadDevices();
        }
    }

    private void loadDevices() {

        // When no personal record is stored for the current user id, the request's phone field is
        // null.
        MyPeronalDataDB myPeronalDataDB = PersonalDataRepository.findPersonalData(AppSettings.getUserId());



        //拉取位置列表
        DoorguardDeviceListReq req = new DoorguardDeviceListReq();
        req.setCommunityId(this.communityId);

        req.setPhone(myPeronalDataDB == null ? null : myPeronalDataDB.getPhoneNum());

        this.presenter.getDeviceList(req);
    }

    @Override
    public void showDevices(List<DoorguardDeviceListResp> data) {
        // Cleared first, so the device picker guard in onClick sees an empty list when the new
        // community has no devices.
        this.devices.clear();
        if(!ListUtils.isNotEmpty(data))
        {
            this.localNameText.setText("暂无位置可选");
            // 不再沿用上一个小区的设备
            this.deviceCode = null;
            this.deviceId = 0;

        }
        else
        {
            this.devices.addAll(data);

            if(devices.size() == 1)
            {
                this.localArrow.setVisibility(View.GONE);
            }
            else
            {
                this.localArrow.setVisibility(View.VISIBLE);
            }


            // Example: devices A (id 3) and B (id 7) with saved device id 7 first select A, then
            // the loop moves the label, code and id to B; the arrow stays visible because there
            // are two.
            DoorguardDeviceListResp listResp =  this.devices.get(0);
            this.localNameText.setText(listResp.getName());
            this.deviceCode = listResp.getDeviceCode();
            this.deviceId = listResp.getId();

            //显示文字
            List<String> localList = new ArrayList<String>();

            //上次选择的设备id
            int lastDeviceId = UserHelper.getDeviceId();
            for(DoorguardDeviceListResp item: data)
            {
                String deviceName = item.getName();

                localList.add(deviceName);

                int id = item.getId();

                if(lastDeviceId == id)
                {
                    this.localNameText.setText(deviceName);
                    this.deviceCode = item.getDeviceCode();
                    this.deviceId = id;
                }
            }

            // 重新选择社区，恢复文案为一键解锁
            this.openDoorButton.setText(R.string.one_key_unlock);
            this.localOptions.setPicker(localList);
        }
    }

    /**
     * Assigned in initViews; the open click puts the opening animation here, and showUnlockResult
     * replaces it with a result image.
     */
    private ImageView lockImage;

    @Override
    public void showUnlockResult(String msg, boolean isSuccess) {

        // isSuccess picks one of two result images and labels. The failure label invites another
        // press of the same button, which sends the unchanged selection again.
        if(isSuccess)
        {
            // 开锁成功
            ImageLoaderUtil.getInstance().loadImage(this, R.drawable.phone_open_door_lock_1, this.lockImage);

            this.openDoorButton.setText("开锁成功");
        }
        else
        {
            // 开锁失败
            ImageLoaderUtil.getInstance().loadImage(this, R.drawable.phone_open_door_lock_2, this.lockImage);

            this.openDoorButton.setText("开锁失败，重新开锁");

        }
    }


    /**
     * Pairs the blue status bar with the content view, while showBlankState pairs the white04
     * colour with the no-data view set up in initViews.
     */
    private void showContentState() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.blue));
        showContent();
    }

    private void showBlankState() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.white04));
        showNoData();
    }
}
