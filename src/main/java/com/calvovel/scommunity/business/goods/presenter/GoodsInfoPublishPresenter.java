/*
 * Drives the publish screen: it loads the user's communities through CommunitiesLoader, uploads
 * images and saves the record through LostFoundLoader, and reports each result to PublishView.
 * Every callback checks isViewAttached before touching the view, so a reply that comes after the
 * view has detached is dropped, though its toast still shows. Errors with a code show the server
 * message, while thrown failures show a fixed network-error string.
 */
package com.calvovel.scommunity.business.goods.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.goods.bean.LostFoundSaveReq;
import com.calvovel.scommunity.business.goods.contract.GoodsInfoPublishContract;
import com.calvovel.scommunity.business.goods.model.LostFoundLoader;
import com.calvovel.scommunity.business.my.bean.UserUploadPhotoReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.business.property.model.CommunitiesLoader;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class GoodsInfoPublishPresenter extends BasePresenter<GoodsInfoPublishContract.PublishView> {

    /**
     * The communities on success, null on error or failure.
     */
    public void getUserCommunities(AppUserCommunitiesReq req) {
        // Both failure paths end in showCommunities(null), so the view handles one null case
        // instead of two.
        CommunitiesLoader.loadCommunities(getmContext(), req, new ResultCallback<List<AppUserCommunitiesResp>>() {
            @Override
            public void onSuccess(List<AppUserCommunitiesResp> list) {
                if (isViewAttached()) {
                    getMvpView().showCommunities(list);
                }
            }

            @Override
            public void onError(String code, String message) {
                // The toast runs before the attach check, so it shows even when the view is gone.
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().showCommunities(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // The Throwable and its message are dropped in favour of the fixed
                // net_req_error_tips text.
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().showCommunities(null);
                }
            }
        });
    }

    /**
     * Each call uploads one file and reports once.
     */
    public void uploadImage(File file) {
        // Uploads run independently: calling this for three files gives three onImageUploaded
        // calls, which need not come back in the order the files were sent.
        LostFoundLoader.uploadImage(getmContext(), file, new ResultCallback<UserUploadPhotoReq>() {
            @Override
            public void onSuccess(UserUploadPhotoReq resp) {
                if (isViewAttached()) {
                    // Only this branch passes an address; both failure branches pass null with
                    // false, so the view can rely on the flag.
                    getMvpView().onImageUploaded(resp.getUrl(), true);
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onImageUploaded(null, false);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onImageUploaded(null, false);
                }
            }
        });
    }

    /**
     * Only success reaches the view; errors end at the toast.
     */
    public void saveLostFound(LostFoundSaveReq req) {
        // req is sent as given, so its images and other fields must be filled in before this call.
        LostFoundLoader.saveLostFound(getmContext(), req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                if (isViewAttached()) {
                    // msg is the String body of the save reply.
                    getMvpView().showPublishSuccess(msg);
                }
            }

            @Override
            public void onError(String code, String message) {
                // No view call on error, so the screen keeps its input and the user can send
                // again.
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
