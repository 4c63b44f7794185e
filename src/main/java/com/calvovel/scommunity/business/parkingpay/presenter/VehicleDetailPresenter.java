/*
 * Fetches one vehicle's detail through VehicleDetailApi and shows it on the attached
 * VehicleDetailView. Server errors toast the returned message and request failures toast a generic
 * network tip, and in neither case is the view called.
 */
package com.calvovel.scommunity.business.parkingpay.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.parkingpay.bean.VehicleDetailReq;
import com.calvovel.scommunity.business.parkingpay.bean.VehicleDetailResp;
import com.calvovel.scommunity.business.parkingpay.contract.VehicleDetailContract;
import com.calvovel.scommunity.business.parkingpay.model.VehicleDetailApi;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.utils.ToastUtils;

/**
 * Presenter
 */
public class VehicleDetailPresenter extends BasePresenter<VehicleDetailContract.VehicleDetailView>{

    /**
     * 查询车辆详情
     */
    public void queryVehicleDetail(VehicleDetailReq req){
        // The callback can arrive after the screen is gone, so the view is used only after
        // isViewAttached returns true.
        VehicleDetailApi.getVehicleDetail(getmContext(), req, new ResultCallback<VehicleDetailResp>() {
            @Override
            public void onSuccess(VehicleDetailResp resp) {
                if(isViewAttached()){
                    getMvpView().showVehicleDetail(resp);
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
