/*
 * Loads a user's certification records and deletes house relations, each through HouseRecordApi,
 * and reports the outcome to the attached view with a success flag. A server error toasts the
 * server message and a thrown failure toasts the generic network string before the view hears
 * false. A delete does not reload the list here, so fresh records need another loadHouseList call.
 */
package com.calvovel.scommunity.business.house.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.api.HouseRecordApi;
import com.calvovel.scommunity.business.house.bean.AuditRecordsRespDTO;
import com.calvovel.scommunity.business.house.bean.DeleteHouseRelationShipReqDTO;
import com.calvovel.scommunity.business.house.bean.UserIdReqDTO;
import com.calvovel.scommunity.business.house.contract.ManagerHouseContract;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class ManagerHousePresenter extends BasePresenter<ManagerHouseContract.ManagerHouseView> {

    /**
     * 加载认证记录
     */
    public void loadHouseList(UserIdReqDTO req) {
        HouseRecordApi.loadAuditRecords(getmContext(), req, new ResultCallback<AuditRecordsRespDTO>() {
            @Override
            public void onSuccess(AuditRecordsRespDTO data) {
                if (isViewAttached()) {
                    // A success reply with no body is reported as a failure: when data is null the
                    // view gets (null, false), the same as an error, but with no toast.
                    getMvpView().onHousesLoaded(data, data != null);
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

    /**
     * 删除房屋关系
     */
    public void deleteHouseRelation(DeleteHouseRelationShipReqDTO req) {
        HouseRecordApi.deleteHouseRelation(getmContext(), req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    // The reply text is ignored; true only says the server accepted the deletion.
                    getMvpView().onHouseDeleted(true);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onHouseDeleted(false);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                // The Throwable is dropped, so the cause is neither logged nor shown here.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onHouseDeleted(false);
                }
            }
        });
    }
}
