/*
 * Declares the single view callback, which receives the VehicleDetailResp produced by
 * VehicleDetailApi.getVehicleDetail.
 */
package com.calvovel.scommunity.business.parkingpay.contract;

import com.calvovel.scommunity.business.parkingpay.bean.VehicleDetailResp;
import com.calvovel.scommunity.mvp.IBaseView;

/**
 * 车辆详情
 */
public class VehicleDetailContract {

    public interface VehicleDetailView extends IBaseView {
        void showVehicleDetail(VehicleDetailResp vehicleDetailResp);
    }
}
