/*
 * Loads a list of bills and creates charge orders through MyBillModel, mirroring
 * BillListPresenter. Successful results go to the attached view, and errors become toasts. The
 * list query also tells an attached view about errors by passing null, while a failed order
 * creation leaves the view alone.
 */
package com.calvovel.scommunity.business.bill.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.MyBillReq;
import com.calvovel.scommunity.business.bill.bean.MyBillResp;
import com.calvovel.scommunity.business.bill.contract.MyBillContract;
import com.calvovel.scommunity.business.bill.model.MyBillModel;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.List;

/**
 * 我的账单的presenter
 */
public class MyBillPresenter extends BasePresenter<MyBillContract.View> {

    /**
     * 加载我的账单
     *
     * @param req
     */
    public void queryMyBill(MyBillReq req) {
        // The payload is a List of MyBillResp, matching BillApi.getMyBills, which wraps a list
        // rather than a single object.
        MyBillModel.loadMyBills(getmContext(), req, new ResultCallback<List<MyBillResp>>() {
            @Override
            public void onSuccess(List<MyBillResp> data) {
                if (isViewAttached()) {
                    // The list is handed over as received. isRefresh is false here and in onError,
                    // and true only in onFailure.
                    getMvpView().showMyBills(data, false);
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
                // After the toast, a server error gives the view null instead of a list, so the
                // view must treat null as no data.
                if (isViewAttached()) {
                    getMvpView().showMyBills(null, false);
                }
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                // An onFailure call produces showMyBills(null, true), whereas onError produces
                // showMyBills(null, false).
                if (isViewAttached()) {
                    getMvpView().showMyBills(null, true);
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
        // Errors here only show a toast. showChargeOrder runs only on success with an attached
        // view.
        MyBillModel.loadChargeOrder(getmContext(), req, new ResultCallback<AddChargeOrderResp>() {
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
