/*
 * Request body for one vehicle's details, identified only by its int vehicle id, which defaults to
 * 0.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

/**
 * 车辆详情的请求参数
 */
public class VehicleDetailReq {
    private int vehicleId;//车辆id

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }
}
