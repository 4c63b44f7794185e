/*
 * Drives the repair form screen through three independent requests: loading the user's houses,
 * uploading a photo and committing the repair. Each callback checks isViewAttached before touching
 * the view, so a response that arrives after the view detaches is dropped. Error responses toast
 * the server's message, while thrown failures toast the generic network-error string from
 * resources. The house list and the upload report failure to the view with null values, but a
 * failed commit only toasts.
 */
package com.calvovel.scommunity.business.repair.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.bean.MyHouseListReq;
import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.business.repair.bean.RepairCommitReq;
import com.calvovel.scommunity.business.repair.contract.RepairHouseViews;
import com.calvovel.scommunity.business.repair.request.RepairHouseLoader;
import com.calvovel.scommunity.business.repair.request.RepairLoader;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class RepairFormPresenter extends BasePresenter<RepairHouseViews.RepairHouseView> {


    public void loadHouseList(MyHouseListReq myHouseListReq) {
        RepairHouseLoader.loadHouseList(getmContext(), myHouseListReq, new ResultCallback<List<MyHouseListResp>>() {
            @Override
            public void onSuccess(List<MyHouseListResp> result) {
                if (isViewAttached()) {
                    getMvpView().onHouseListLoaded(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // An error response carries its own message, so it is shown as is. The view then
                // gets null, which keeps failure distinct from a successful empty list.
                ToastUtils.show(errorMsg);
                if (isViewAttached()) {
                    getMvpView().onHouseListLoaded(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                // Thrown failures show a fixed resource string instead of errorMsg. The string is
                // read through getmContext before the attach check.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onHouseListLoaded(null);
                }
            }
        });
    }

    public void uploadPhoto(File photoFile) {
        RepairHouseLoader.uploadPhoto(getmContext(), photoFile, new ResultCallback<UserUploadPhotoReq>() {
            @Override
            public void onSuccess(UserUploadPhotoReq result) {
                if (isViewAttached()) {
                    // Success reports the uploaded URL with true, and both failure paths below
                    // send null and false.
                    getMvpView().onPhotoUploaded(result.getUrl(),true);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
                if (isViewAttached()) {
                    getMvpView().onPhotoUploaded(null,false);
                }

            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onPhotoUploaded(null,false);
                }
            }
        });
    }

    public void commitRepair(RepairCommitReq repairCommitReq) {
        RepairLoader.commitRepair(getmContext(), repairCommitReq, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (isViewAttached()){
                    getMvpView().onCommitSuccess(result);
                }
            }

            // Neither commit failure path calls the view, so onCommitSuccess is the only signal
            // the view ever gets from commitRepair.
            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));

            }
        });
    }
}
