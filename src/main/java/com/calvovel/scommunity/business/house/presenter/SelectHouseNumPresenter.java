package com.calvovel.scommunity.business.house.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.api.HouseRecordApi;
import com.calvovel.scommunity.business.house.bean.BuildingListReqDTO;
import com.calvovel.scommunity.business.house.bean.HouseListReqDTO;
import com.calvovel.scommunity.business.house.bean.ScPageBuilding;
import com.calvovel.scommunity.business.house.bean.ScPageHouse;
import com.calvovel.scommunity.business.house.contract.SelectHouseNumContract;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class SelectHouseNumPresenter extends BasePresenter<SelectHouseNumContract.SelectHouseNumView> {

    /**
     * 楼栋分页
     */
    public void loadBuildings(BuildingListReqDTO req) {
        HouseRecordApi.loadBuildings(getmContext(), req, new ResultCallback<ScPageBuilding>() {
            @Override
            public void onSuccess(ScPageBuilding data) {
                if (isViewAttached()) {
                    getMvpView().onBuildingsLoaded(data, true);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onBuildingsLoaded(null, false);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onBuildingsLoaded(null, false);
                }
            }
        });
    }

    /**
     * 房号分页
     */
    public void loadHouses(HouseListReqDTO req) {
        HouseRecordApi.loadHouses(getmContext(), req, new ResultCallback<ScPageHouse>() {
            @Override
            public void onSuccess(ScPageHouse data) {
                if (isViewAttached()) {
                    getMvpView().onHousesLoaded(data, true);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onHousesLoaded(null, false);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onHousesLoaded(null, false);
                }
            }
        });
    }
}
