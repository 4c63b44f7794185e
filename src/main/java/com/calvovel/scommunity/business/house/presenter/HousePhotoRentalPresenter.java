/*
 * Drives the rental screen's two server calls through HousePhotoRentalApi: uploading a photo and
 * submitting the rental request. Upload results, good or bad, reach the view through
 * showRentalResult. Submission reports only success to the view and shows failures as toasts.
 * Every view call is guarded by isViewAttached, because a reply can come after the screen is gone.
 */
package com.calvovel.scommunity.business.house.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.api.HousePhotoRentalApi;
import com.calvovel.scommunity.business.house.bean.RentalHouseReq;
import com.calvovel.scommunity.business.house.contract.RentalContract;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;

public class HousePhotoRentalPresenter extends BasePresenter<RentalContract.RentalView> {
    public void uploadPhoto(File file) {
        HousePhotoRentalApi.uploadPhoto(getmContext(), file, new ResultCallback<UserUploadPhotoReq>() {
            @Override
            public void onSuccess(UserUploadPhotoReq data) {
                if (isViewAttached()) {
                    // Hands the uploaded photo's URL to the view along with true. Both failure
                    // branches send null and false, so the view can tell success from failure by
                    // the flag.
                    getMvpView().showRentalResult(data.getUrl(), true);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    // Toasting alone would leave the view unaware of the failure; this call lets
                    // it react with a null URL and false.
                    getMvpView().showRentalResult(null, false);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().showRentalResult(null, false);
                }
            }
        });
    }

    /**
     * On success the view shows the server's string. On either failure only a toast appears, and
     * the view gets no call.
     */
    public void submitRentalHouse(RentalHouseReq req){
        HousePhotoRentalApi.submitRentalHouse(getmContext(),req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getMvpView().showRentalMessage(data);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Throwable error, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
