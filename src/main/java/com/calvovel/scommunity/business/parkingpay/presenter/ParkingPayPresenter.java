/*
 * Runs the parking-payment list query and charge-order creation through ParkingPayApi and hands
 * the results to the attached ChargeOrderView. Each call is asynchronous: the callback checks
 * isViewAttached before it touches the view, while toasts are shown whether or not a view is
 * attached.
 */
package com.calvovel.scommunity.business.parkingpay.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderReq;
import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.parkingpay.bean.ParkingPayReq;
import com.calvovel.scommunity.business.parkingpay.bean.ParkingPayResp;
import com.calvovel.scommunity.business.parkingpay.contract.ChargeOrderContract;
import com.calvovel.scommunity.business.parkingpay.model.ParkingPayApi;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.utils.ToastUtils;

import java.util.List;

/**
 * Presenter
 */
public class ParkingPayPresenter extends BasePresenter<ChargeOrderContract.ChargeOrderView>{

    /**
     * 查询停车缴费列表
     */
    public void queryParkingPay(ParkingPayReq req){
        // Every outcome of the list query reaches the view, so the screen can always leave its
        // loading state. A null list means there is no data, and the boolean tells a request
        // failure (true) apart from a server-reported error (false).
        ParkingPayApi.getParkingPayList(getmContext(), req, new ResultCallback<List<ParkingPayResp>>() {
            @Override
            public void onSuccess(List<ParkingPayResp> list) {
                if(isViewAttached()){
                    getMvpView().showParkingPayList(list, false);
                }
            }

            @Override
            public void onError(String error_code, String error) {
                ToastUtils.showToast(error);
                if(isViewAttached()){
                    getMvpView().showParkingPayList(null, false);
                }
            }

            @Override
            public void onFailure(Throwable t, String errorMsg) {
                // onFailure means the request itself failed, so a generic network tip from
                // resources is shown instead of errorMsg.
                ToastUtils.showToast(getmContext().getString(R.string.net_req_error_tips));
                if(isViewAttached()){
                    getMvpView().showParkingPayList(null, true);
                }
            }
        });
    }

    /**
     * 创建订单
     */
    public void addChargeOrder(AddChargeOrderReq req){
        // Unlike the list query, only success is passed to the view. On error or failure the view
        // gets no call, so any waiting state it shows has to be cleared some other way.
        ParkingPayApi.addChargeOrder(getmContext(), req, new ResultCallback<AddChargeOrderResp>() {
            @Override
            public void onSuccess(AddChargeOrderResp resp) {
                if(isViewAttached()){
                    getMvpView().showAddChargeOrder(resp);
                }
            }

            @Override
            public void onError(String error_code, String error) {
                ToastUtils.showToast(error);
            }

            @Override
            public void onFailure(Throwable t, String errorMsg) {
                ToastUtils.showToast(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }

}
