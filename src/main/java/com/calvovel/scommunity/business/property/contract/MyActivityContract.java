/*
 * Declares the view for the my-activities screen, which receives the current user's communities,
 * or null when that request failed.
 */
package com.calvovel.scommunity.business.property.contract;

import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

/**
 * 我的活动
 */
public class MyActivityContract {
    public interface IView extends IBaseView {
        //失败时为null
        void onCommunitiesLoaded(List<AppUserCommunitiesResp> data);
    }
}
