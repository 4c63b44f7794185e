/*
 * Groups the view callbacks that BillDetailPresenter drives: showBillDetail receives a loaded bill
 * and showChargeOrder a created charge order, each only while attached.
 */
package com.calvovel.scommunity.business.bill.contract;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillDetailResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class BillDetailContract {

    public interface View extends IBaseView {
        void showBillDetail(BillDetailResp data);

        /**
         * 显示缴费订单信息
         *
         * @param data 接口返回结果，详见{@link AddChargeOrderResp}
         */
        void showChargeOrder(AddChargeOrderResp data);
    }

}
