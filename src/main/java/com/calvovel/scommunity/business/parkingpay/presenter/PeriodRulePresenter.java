/*
 * Loads the period rule and creates period-vehicle orders through PeriodApi, passing successful
 * responses to the attached PeriodOrderView. Both methods follow the same shape: an asynchronous
 * call whose success result goes to the view only when isViewAttached is true. Server errors toast
 * the returned message, and request failures toast a generic network tip.
 */
package com.calvovel.scommunity.business.parkingpay.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.parkingpay.bean.AddPeriodVehicleOrderReq;
import com.calvovel.scommunity.business.parkingpay.bean.AddPeriodVehicleOrderResp;
import com.calvovel.scommunity.business.parkingpay.bean.PeriodRuleReq;
import com.calvovel.scommunity.business.parkingpay.bean.PeriodRuleResp;
import com.calvovel.scommunity.business.parkingpay.contract.PeriodOrderContract;
import com.calvovel.scommunity.business.parkingpay.model.PeriodApi;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * Presenter
 */
public class PeriodRulePresenter extends BasePresenter<PeriodOrderContract.PeriodOrderView>{

    /**
     * Fetches the period rule for the request. The view hears only about success, so on error or
     * failure it keeps whatever it last showed.
     */
    public void queryPeriodRule(PeriodRuleReq req){
        PeriodApi.getPeriodRule(getmContext(), req, new ResultCallback<PeriodRuleResp>() {
            @Override
            public void onSuccess(PeriodRuleResp resp) {
                if(isViewAttached()){
                    getMvpView().showPeriodRule(resp);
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

    /**
     * 新增月租车订单
     */
    public void addPeriodVehicleOrder(AddPeriodVehicleOrderReq req){
        // Creates the order. showAddPeriodVehicleOrder is the only signal the view gets, because
        // the error and failure paths only toast.
        PeriodApi.addPeriodVehicleOrder(getmContext(), req, new ResultCallback<AddPeriodVehicleOrderResp>() {
            @Override
            public void onSuccess(AddPeriodVehicleOrderResp resp) {
                if(isViewAttached()){
                    getMvpView().showAddPeriodVehicleOrder(resp);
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
