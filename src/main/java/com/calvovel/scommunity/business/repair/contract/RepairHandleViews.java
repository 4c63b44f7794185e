/*
 * Defines the view callback that receives the RepairPageRespList returned after a repair is
 * handled.
 */
package com.calvovel.scommunity.business.repair.contract;

import com.calvovel.scommunity.business.repair.bean.RepairPageRespList;
import com.calvovel.scommunity.mvp.IBaseView;

public class RepairHandleViews {
    public interface RepairHandleView extends IBaseView{
        void onHandleLoaded(RepairPageRespList data);
    }
}
