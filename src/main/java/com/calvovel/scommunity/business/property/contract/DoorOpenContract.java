/*
 * Declares the view that the door-opening presenter reports to: the user's communities, a
 * community's door devices, and the outcome of an unlock request.
 */
package com.calvovel.scommunity.business.property.contract;

import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.business.property.bean.DoorguardDeviceListResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

/**
 * 手机开门
 */
public class DoorOpenContract {
    public interface DoorOpenView extends IBaseView {
        //失败时为null
        void showCommunities(List<AppUserCommunitiesResp> data);

        //失败时为null
        void showDevices(List<DoorguardDeviceListResp> data);

        /**
         * Unlike the two list callbacks, a failed unlock still arrives here, as a message with
         * isSuccess false rather than as null data.
         */
        void showUnlockResult(String msg, boolean isSuccess);
    }
}
