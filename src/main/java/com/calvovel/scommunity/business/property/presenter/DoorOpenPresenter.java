/*
 * Drives the phone door-opening screen in three steps that the view triggers: the user's
 * communities, the door devices of a chosen community, then the unlock of one device. The two list
 * loads use PropertyCallback, so failures are toasted and passed on as null. The unlock uses a
 * plain ResponseCallback, so every outcome, failures included, reaches showUnlockResult instead of
 * a toast. Every callback checks that the view is still attached before touching it.
 */
package com.calvovel.scommunity.business.property.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.property.CommunitiesRequest;
import com.calvovel.scommunity.business.property.PropertyRequests;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.business.property.bean.DoorguardDeviceListReq;
import com.calvovel.scommunity.business.property.bean.DoorguardDeviceListResp;
import com.calvovel.scommunity.business.property.bean.DoorguardDeviceOpenReq;
import com.calvovel.scommunity.business.property.contract.DoorOpenContract;
import com.calvovel.scommunity.business.property.model.PropertyCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.List;

/**
 * 手机开门：用户的小区，小区的门禁设备，开门
 */
public class DoorOpenPresenter extends BasePresenter<DoorOpenContract.DoorOpenView> {

    public void getUserCommunities() {
        AppUserCommunitiesReq req = new AppUserCommunitiesReq();
        // The user id comes from the stored app settings, not from the view.
        req.setUserId(AppSettings.getUserId());
        CommunitiesRequest.fetchUserCommunities(getmContext(), req, new PropertyCallback<List<AppUserCommunitiesResp>>(this) {
            @Override
            protected void onResult(List<AppUserCommunitiesResp> data) {
                getMvpView().showCommunities(data);
            }
        });
    }

    public void getDeviceList(DoorguardDeviceListReq req) {
        PropertyRequests.getDeviceList(getmContext(), req, new PropertyCallback<List<DoorguardDeviceListResp>>(this) {
            @Override
            protected void onResult(List<DoorguardDeviceListResp> data) {
                getMvpView().showDevices(data);
            }
        });
    }

    //开门结果：成功为服务端的文案，失败为失败原因
    public void openDoor(DoorguardDeviceOpenReq req) {
        // No toast is shown here: the view displays the unlock outcome itself, so a failure is
        // reported once, through showUnlockResult.
        PropertyRequests.openDoor(getmContext(), req, new ResponseCallback<String>(getmContext()) {
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getMvpView().showUnlockResult(data, true);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (isViewAttached()) {
                    getMvpView().showUnlockResult(message, false);
                }
            }

            @Override
            public void onError(Throwable e, String message) {
                if (isViewAttached()) {
                    // The exception's own message is dropped in favour of the same localized
                    // network tip that the other requests toast.
                    getMvpView().showUnlockResult(context.getString(R.string.net_req_error_tips), false);
                }
            }
        });
    }
}
