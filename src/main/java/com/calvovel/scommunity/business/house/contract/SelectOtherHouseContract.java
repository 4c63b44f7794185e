/*
 * Groups the view interface only; each of the two operations reports through its own boolean
 * callback.
 */
package com.calvovel.scommunity.business.house.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class SelectOtherHouseContract {

    /**
     * 选择当前房屋：onUserUpdated 是修改当前房屋（modifyUserInfo）的结果，onRelationDeleted 是删除
     * 原房屋关系的结果。
     */
    public interface SelectOtherHouseView extends IBaseView {
        void onRelationDeleted(boolean isSuccess);

        void onUserUpdated(boolean isSuccess);
    }
}
