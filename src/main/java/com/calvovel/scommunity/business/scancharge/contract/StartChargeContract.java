/*
 * View callbacks on top of IBaseView for the start response and for order detail with a cache
 * flag; StartChargeLoader issues both requests.
 */
package com.calvovel.scommunity.business.scancharge.contract;

import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.StartChargeResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class StartChargeContract {

    public interface StartChargeView extends IBaseView {

        void onChargeOrderInfo(ChargeOrderInfoResp chargeOrderInfoResp, boolean cache);

        void onStartCharge(StartChargeResp startChargeResp);

    }

}
