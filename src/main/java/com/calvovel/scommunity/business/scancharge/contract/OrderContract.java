/*
 * View callbacks on top of IBaseView for the order list and order detail, with order detail
 * delivered alongside a boolean cache flag.
 */
package com.calvovel.scommunity.business.scancharge.contract;

import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderInfoResp;
import com.calvovel.scommunity.business.scancharge.bean.ChargeOrderPageResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class OrderContract {

    public interface OrderView extends IBaseView {

        void onChargeOrderPage(ChargeOrderPageResp chargeOrderPageResp);

        void onChargeOrderInfo(ChargeOrderInfoResp chargeOrderInfoResp, boolean cache);

    }

}
