/*
 * View callback for the detail screen, whose only result is a successful status update.
 */
package com.calvovel.scommunity.business.goods.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class LostFoundDetailContract {

    public interface View extends IBaseView {

        /**
         * Called on success only, with the status that was sent.
         */
        void onUpdated(String status);

    }

}
