/*
 * Result of VehicleDetailApi.getVehicleDetail. The server result is cast to this type and handed
 * on to VehicleDetailView.showVehicleDetail, bundling one Vehicle with its list of charge records.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

import java.io.Serializable;
import java.util.List;

public class VehicleDetailResp implements Serializable {
    private Vehicle vehicle;
    /**
     * May be null or empty. toString prints chargeRecords=null in the first case and, for a
     * standard list, [] in the second.
     */
    private List<VehiclePeriodListResp> chargeRecords;

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public List<VehiclePeriodListResp> getChargeRecords() {
        return chargeRecords;
    }

    public void setChargeRecords(List<VehiclePeriodListResp> chargeRecords) {
        this.chargeRecords = chargeRecords;
    }

    @Override
    public String toString() {
        return "VehicleDetailResp{" +
                "vehicle=" + vehicle +
                ", chargeRecords=" + chargeRecords +
                '}';
    }
}
