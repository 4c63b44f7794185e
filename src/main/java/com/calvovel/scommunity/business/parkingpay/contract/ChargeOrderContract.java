/*
 * Declares the view callbacks for parking charges: one receives a list of ParkingPayResp rows with
 * an isRefresh flag, and the other receives the AddChargeOrderResp returned by
 * ParkingPayApi.addChargeOrder.
 */
package com.calvovel.scommunity.business.parkingpay.contract;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.parkingpay.bean.ParkingPayResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class ChargeOrderContract {
    public interface ChargeOrderView extends IBaseView {
        void showParkingPayList(List<ParkingPayResp> parkingPayRespList, boolean isRefresh);

        void showAddChargeOrder(AddChargeOrderResp addChargeOrderResp);
    }
}
