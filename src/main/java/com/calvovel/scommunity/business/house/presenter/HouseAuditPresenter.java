/*
 * Submits an owner's review of a family member or tenant through HouseRecordApi and reduces the
 * outcome to one boolean for the view. A server error toasts the server message and a thrown
 * failure toasts the generic network string, and the view hears false in both cases. Replies that
 * arrive after detach are dropped.
 */
package com.calvovel.scommunity.business.house.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.house.api.HouseRecordApi;
import com.calvovel.scommunity.business.house.bean.AuditHouseMemberReqDTO;
import com.calvovel.scommunity.business.house.contract.HouseAuditContract;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class HouseAuditPresenter extends BasePresenter<HouseAuditContract.HouseAuditView> {

    /**
     * 业主审核家属/租客
     */
    public void auditHouseMember(AuditHouseMemberReqDTO req) {
        HouseRecordApi.auditHouseMember(getmContext(), req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The returned String is ignored; any success reply counts as a completed review.
                if (isViewAttached()) {
                    getMvpView().onReviewResult(true);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
                if (isViewAttached()) {
                    getMvpView().onReviewResult(false);
                }
            }

            @Override
            public void onFailure(Throwable error, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
                if (isViewAttached()) {
                    getMvpView().onReviewResult(false);
                }
            }
        });
    }
}
