/*
 * Declares the view of an activity's enrollee list: showUsers gets the activity with its enrollees
 * plus a membership flag, and the view can toggle its empty state.
 */
package com.calvovel.scommunity.business.property.contract.personnelcontract;

import com.calvovel.scommunity.business.property.bean.ActivityDetailResp;
import com.calvovel.scommunity.mvp.IBaseView;

/**
 * 活动报名人员
 */
public interface ActivityPersonnelView extends IBaseView {
    /**
     * @param data     失败时为null
     * @param isMember 当前用户是否属于活动所在小区
     */
    void showUsers(ActivityDetailResp data, boolean isMember);

    void hideEmptyView();

    void showEmptyView();
}
