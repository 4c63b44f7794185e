/*
 * Defines the view callback a house-detail screen implements to receive one HouseDetailResp.
 */
package com.calvovel.scommunity.business.house.contract;

import com.calvovel.scommunity.business.house.bean.HouseDetailResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class HouseDetailContract {

    public interface DetailView extends IBaseView {
        void showHouseDetail(HouseDetailResp resp);
    }
}
