package com.calvovel.scommunity.business.repair.contract;

import com.calvovel.scommunity.business.repair.bean.RepairPageResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class RepairPageViews {

    public interface RepairPageView extends IBaseView {
        /**
         * data is null when the request failed. See RepairPagePresenter for the isError values.
         */
        void onPageLoaded(RepairPageResp data, boolean isError);

    }
}
