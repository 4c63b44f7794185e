/*
 * Groups the view callbacks that MyBillPresenter drives: showMyBills receives the bill list or
 * null after an error, and showChargeOrder a created order.
 */
package com.calvovel.scommunity.business.bill.contract;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.MyBillResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class MyBillContract {
    public interface View extends IBaseView {
        void showMyBills(List<MyBillResp> list ,boolean isRefresh);
        void showChargeOrder(AddChargeOrderResp addChargeOrderResp);

    }
}
