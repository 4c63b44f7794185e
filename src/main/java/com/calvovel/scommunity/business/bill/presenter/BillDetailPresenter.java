/*
 * Loads one bill's detail and creates a charge order, passing each request through BillDetailModel
 * with an inline ResultCallback. Results reach the view only on success and only while a view is
 * attached. A server error shows the server's message as a toast, and a request failure shows a
 * fixed network-error string. The view gets no call on either error path.
 */
package com.calvovel.scommunity.business.bill.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.bill.bean.BillDetailReq;
import com.calvovel.scommunity.business.bill.bean.BillDetailResp;
import com.calvovel.scommunity.business.bill.contract.BillDetailContract;
import com.calvovel.scommunity.business.bill.model.BillDetailModel;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * 账单详情的presenter
 */
public class BillDetailPresenter extends BasePresenter<BillDetailContract.View> {

    /**
     * 查询账单详情
     *
     * @param req
     */
    public void queryBillDetail(BillDetailReq req) {
        BillDetailModel.loadBillDetail(getmContext(), req, new ResultCallback<BillDetailResp>() {
            @Override
            public void onSuccess(BillDetailResp data) {
                // The reply can arrive after the view has been detached. This check keeps the code
                // from calling into a view that is gone.
                if (isViewAttached()){
                    getMvpView().showBillDetail(data);
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Shows the message the server returned. No view method is called on this path.
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                // Shows the app's generic network-error string from resources instead of the
                // failure's own message, and calls no view method.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }

    /**
     * 生成订单
     *
     * @param req
     */
    public void createChargeOrder(AddChargeOrderReq req) {
        // Follows the same callback pattern as queryBillDetail, delivering the created order to
        // showChargeOrder.
        BillDetailModel.loadChargeOrder(getmContext(), req, new ResultCallback<AddChargeOrderResp>() {
            @Override
            public void onSuccess(AddChargeOrderResp data) {
                if (isViewAttached()){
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
