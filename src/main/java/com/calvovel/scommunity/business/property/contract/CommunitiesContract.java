/*
 * Declares the view side of the communities screen, which receives the loaded list.
 */
package com.calvovel.scommunity.business.property.contract;

import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class CommunitiesContract {
    public interface CommunitiesView extends IBaseView {
        /**
         * Receives null on either kind of failure.
         */
        void showCommunities(List<AppUserCommunitiesResp> list);
    }
}
