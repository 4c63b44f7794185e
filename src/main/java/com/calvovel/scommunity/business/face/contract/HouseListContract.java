/*
 * Declares the single view callback through which the house-list presenter hands a list of houses
 * to its screen.
 */
package com.calvovel.scommunity.business.face.contract;

import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class HouseListContract {
    public interface HouseListView extends IBaseView {
        void showHouseList(List<MyHouseListResp> list);
    }
}
