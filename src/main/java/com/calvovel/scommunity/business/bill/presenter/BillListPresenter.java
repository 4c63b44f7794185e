/*
 * Loads the bill list and creates charge orders through BillListModel, turning each ResultCallback
 * outcome into a view call or a toast. When a view is attached, the list query always answers it:
 * with the data on success, or with null after either kind of error. Order creation reaches the
 * view only on success.
 */
package com.calvovel.scommunity.business.bill.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillListReq;
import com.calvovel.scommunity.business.bill.bean.BillListResp;
import com.calvovel.scommunity.business.bill.contract.BillListContract;
import com.calvovel.scommunity.business.bill.model.BillListModel;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * 账单列表的presenter
 */
public class BillListPresenter extends BasePresenter<BillListContract.View> {
    /**
     * 查询账单列表
     *
     * @param req
     */
    public void queryBillList(BillListReq req) {
        BillListModel.loadBillList(getmContext(), req, new ResultCallback<BillListResp>() {
            @Override
            public void onSuccess(BillListResp data) {
                if (isViewAttached()) {
                    // isRefresh is false on success. Across all three paths it is true only after
                    // onFailure. For example, a server error gives showBillList(null, false),
                    // while an onFailure call gives showBillList(null, true).
                    getMvpView().showBillList(data, false);
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
                // The toast is shown before the view call, and the view receives null rather than
                // data, so it must handle a null list.
                if (isViewAttached()) {
                    getMvpView().showBillList(null, false);
                }
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                // Behaves like onError, except it uses the generic resource string and passes
                // isRefresh as true.
                if (isViewAttached()) {
                    getMvpView().showBillList(null, true);
                }
            }
        });
    }

    /**
     * 生成订单
     *
     * @param req
     */
    public void createChargeOrder(AddChargeOrderReq req) {
        // Order creation reports errors only through a toast; the view hears nothing unless the
        // order is created.
        BillListModel.loadChargeOrder(getmContext(), req, new ResultCallback<AddChargeOrderResp>() {
            @Override
            public void onSuccess(AddChargeOrderResp data) {
                if (isViewAttached()) {
                    getMvpView().showChargeOrder(data);
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
