/*
 * View callbacks for a charging-status screen, on top of IBaseView: order detail with a cache
 * flag, the status response, and a flag reporting whether stopping succeeded.
 */
package com.calvovel.scommunity.business.scancharge.contract;

import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeStatusResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class ChargeStatusContract {

    public interface ChargeStatusView extends IBaseView {

        void onChargeOrderInfo(ChargeOrderInfoResp chargeOrderInfoResp, boolean cache);

        void onChargeStatus(ChargeStatusResp chargeStatusResp);

        void onStopCharge(boolean stopSuccess);

    }

}
