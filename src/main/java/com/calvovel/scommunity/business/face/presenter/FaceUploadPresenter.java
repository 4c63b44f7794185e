/*
 * Connects the face-upload screen to FaceUploadApi for two separate steps: sending a photo file,
 * which yields a URL, and submitting face data, which yields a success flag. Each method passes an
 * anonymous ResultCallback. Success reaches the view only while it is attached. Errors and
 * failures are shown as toasts and never touch the view.
 */
package com.calvovel.scommunity.business.face.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.face.bean.UploadFaceReq;
import com.calvovel.scommunity.business.face.contract.UploadFaceContract;
import com.calvovel.scommunity.business.face.request.FaceUploadApi;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;

public class FaceUploadPresenter extends BasePresenter<UploadFaceContract.UploadFaceView> {

    //上传照片
    public void uploadPhoto(File file) {
        // The view receives only the URL field of the response. A server error toasts the server's
        // own message, and a transport failure toasts the fixed network-error string.
        FaceUploadApi.uploadPhoto(getmContext(), file, new ResultCallback<UserUploadPhotoReq>() {
            @Override
            public void onSuccess(UserUploadPhotoReq userUploadPhotoReq) {
                if (isViewAttached()) {
                    getMvpView().showPhotoUrl(userUploadPhotoReq.getUrl());
                }
            }

            @Override
            public void onError(String err_code, String err_msg) {
                ToastUtils.show(err_msg);
            }

            @Override
            public void onFailure(Throwable e, String err_msg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }

    //提交人脸数据
    public void uploadFace(UploadFaceReq uploadFaceReq) {
        // The returned string is ignored, and any success reports true. On error or failure
        // showFaceResult is never called, so the view gets no false result to react to.
        FaceUploadApi.uploadFace(getmContext(), uploadFaceReq, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getMvpView().showFaceResult(true);
                }
            }

            @Override
            public void onError(String err_code, String err_msg) {
                ToastUtils.show(err_msg);
            }

            @Override
            public void onFailure(Throwable e, String err_msg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
