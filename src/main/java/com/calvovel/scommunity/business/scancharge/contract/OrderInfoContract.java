/*
 * Single-callback view for order detail; unlike onChargeOrderInfo in the other contracts, it takes
 * no cache flag.
 */
package com.calvovel.scommunity.business.scancharge.contract;

import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class OrderInfoContract {

    public interface OrderInfoView extends IBaseView {

        void onChargeOrderInfo(ChargeOrderInfoResp chargeOrderInfoResp);

    }

}
