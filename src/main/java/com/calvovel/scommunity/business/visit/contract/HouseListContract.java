/*
 * View contract for the add-visitor flow: it receives the house list (null after a failed fetch)
 * and the add call's string result.
 */
package com.calvovel.scommunity.business.visit.contract;

import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class HouseListContract {

    public interface HouseListView extends IBaseView {
        void showHouseList(List<MyHouseListResp> houseListList);

        void showAddResult(String stuid);
    }
}
