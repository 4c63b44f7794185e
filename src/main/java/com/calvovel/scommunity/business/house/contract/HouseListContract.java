/*
 * Defines the view callback through which a house-list screen receives a list of MyHouseListResp.
 */
package com.calvovel.scommunity.business.house.contract;

import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class HouseListContract {

    public interface ListView extends IBaseView {
        void showHouseList(List<MyHouseListResp> houses);
    }

}
