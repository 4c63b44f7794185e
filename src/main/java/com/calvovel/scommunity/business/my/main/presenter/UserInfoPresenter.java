/*
 * Drives the avatar screen: it uploads a picture through UserInfoRequests and saves profile
 * changes. uploadAvatar passes the returned URL to showAvatarUrl, while modifyInfo reports its
 * outcome through showUploadState. The two differ in toast handling: upload errors are toasted
 * only while a view is attached, profile errors always.
 */
package com.calvovel.scommunity.business.my.main.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.my.bean.ModifyUserInfoReqDTO;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.business.my.main.request.UserInfoRequests;
import com.calvovel.scommunity.business.my.main.contract.UploadPhotoContract;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;

public class UserInfoPresenter extends BasePresenter<UploadPhotoContract.UploadPhotoView> {

    /**
     * The file goes to UserInfoRequests.uploadPhoto as given, without the compression step of
     * MyRepository.compressAndUpload.
     */
    public void uploadAvatar(File file){
        UserInfoRequests.uploadPhoto(getmContext(), file, new ResultCallback<UserUploadPhotoReq>() {
            @Override
            public void onSuccess(UserUploadPhotoReq userUploadPhotoReq) {
                if (isViewAttached()){
                    // Only the URL field of the reply reaches the view.
                    getMvpView().showAvatarUrl(userUploadPhotoReq.getUrl());
                }
            }

            @Override
            public void onError(String code, String msg) {
                // An upload error brings no view update, so the view keeps whatever it showed
                // before.
                if (isViewAttached()){
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                if (isViewAttached()){
                    ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                }
            }
        });
    }

    public void modifyInfo(ModifyUserInfoReqDTO userInfoReqDTO) {
        UserInfoRequests.modifyInfo(getmContext(), userInfoReqDTO, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isViewAttached()) {
                    getMvpView().showUploadState(true);
                }
            }

            @Override
            public void onError(String code, String msg) {
                // The toast comes first and fires even after the view detaches; the false state
                // follows only while a view is attached.
                ToastUtils.show(msg);
                if(isViewAttached()){
                    getMvpView().showUploadState(false);
                }
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                // Network failures show a fixed resource string rather than msg.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()){
                    getMvpView().showUploadState(false);
                }
            }
        });
    }
}
