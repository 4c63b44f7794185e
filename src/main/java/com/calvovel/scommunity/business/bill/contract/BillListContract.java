/*
 * Groups the view callbacks that BillListPresenter drives: showBillList receives the list or null
 * after an error, and showChargeOrder receives a created order.
 */
package com.calvovel.scommunity.business.bill.contract;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillListResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class BillListContract {
    public interface View extends IBaseView {
        void showBillList(BillListResp data, boolean isRefresh);

        /**
         * 显示缴费订单信息
         *
         * @param data 接口返回结果，详见{@link AddChargeOrderResp}
         */
        void showChargeOrder(AddChargeOrderResp data);
    }
}
