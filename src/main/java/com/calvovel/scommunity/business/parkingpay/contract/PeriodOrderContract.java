/*
 * Declares the view callbacks for period parking. They receive the PeriodRuleResp from
 * PeriodApi.getPeriodRule and the AddPeriodVehicleOrderResp from PeriodApi.addPeriodVehicleOrder,
 * on top of what IBaseView requires.
 */
package com.calvovel.scommunity.business.parkingpay.contract;

import com.calvovel.scommunity.business.parkingpay.bean.AddPeriodVehicleOrderResp;
import com.calvovel.scommunity.business.parkingpay.bean.PeriodRuleResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class PeriodOrderContract {
    public interface PeriodOrderView extends IBaseView {
        void showPeriodRule(PeriodRuleResp periodRuleResp);

        void showAddPeriodVehicleOrder(AddPeriodVehicleOrderResp addPeriodVehicleOrderResp);
    }
}
