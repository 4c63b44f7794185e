/*
 * Defines the rental screen's callbacks: a result with an error flag, and a separate message.
 */
package com.calvovel.scommunity.business.house.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class RentalContract {

    public interface RentalView extends IBaseView {
        void showRentalResult(String msg, boolean error);
        void showRentalMessage(String msg);
    }
}
