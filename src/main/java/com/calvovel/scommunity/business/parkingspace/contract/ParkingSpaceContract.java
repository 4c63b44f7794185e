/*
 * Declares the callbacks the parking-space screen receives from its presenter: a loaded list of
 * spaces, which is null after a failed load, and a created charge order.
 */
package com.calvovel.scommunity.business.parkingspace.contract;

import com.calvovel.scommunity.business.bill.bean.AddChargeOrderResp;
import com.calvovel.scommunity.business.parkingspace.bean.ParkingSpacesResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class ParkingSpaceContract {

    public interface ParkingSpaceView extends IBaseView {

        void showParkingSpaces(List<ParkingSpacesResp> resp);

        void onChargeOrderAdded(AddChargeOrderResp result);
    }
}
