/*
 * View callbacks for the list screen: one for a page of records and one for the user's
 * communities, and each takes null or empty to signal that nothing came back.
 */
package com.calvovel.scommunity.business.goods.contract;

import com.calvovel.scommunity.business.goods.bean.LostFoundListResp;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class LostFoundListContract {

    public interface View extends IBaseView {

        /**
         * null when the page failed
         */
        void onListLoaded(LostFoundListResp resp);

        /**
         * null or empty when the user has no community or the request failed
         */
        void onCommunitiesLoaded(List<AppUserCommunitiesResp> list);

    }

}
