/*
 * View contract for the activity list: the view receives one page of activities, or null when
 * loading fails.
 */
package com.calvovel.scommunity.business.property.contract;

import com.calvovel.scommunity.business.property.bean.CommunityActivityListResp;
import com.calvovel.scommunity.mvp.IBaseView;

/**
 * 社区活动列表
 */
public class ActivityListContract {
    public interface IView extends IBaseView {
        //失败时为null
        void onActivitiesLoaded(CommunityActivityListResp data);
    }
}
