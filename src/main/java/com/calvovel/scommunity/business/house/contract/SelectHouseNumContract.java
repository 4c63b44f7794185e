/*
 * Groups the view interface only; each callback pairs a page object with a flag, so the view can
 * tell a failed load from an empty page.
 */
package com.calvovel.scommunity.business.house.contract;

import com.calvovel.scommunity.business.house.bean.ScPageBuilding;
import com.calvovel.scommunity.business.house.bean.ScPageHouse;
import com.calvovel.scommunity.mvp.IBaseView;

public class SelectHouseNumContract {

    /**
     * 选择房号：楼栋分页与房号分页的结果。
     */
    public interface SelectHouseNumView extends IBaseView {
        void onBuildingsLoaded(ScPageBuilding page, boolean isSuccess);

        void onHousesLoaded(ScPageHouse page, boolean isSuccess);
    }
}
