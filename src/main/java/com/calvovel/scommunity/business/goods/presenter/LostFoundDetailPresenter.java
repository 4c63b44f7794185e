/*
 * Sends a lost-and-found update through LostFoundLoader and tells the attached view only when it
 * succeeds. A server error toasts the server's message, and a thrown failure toasts the generic
 * network string. In both of those cases the view is left uninformed.
 */
package com.calvovel.scommunity.business.goods.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.goods.bean.LostFoundUpdateReq;
import com.calvovel.scommunity.business.goods.contract.LostFoundDetailContract;
import com.calvovel.scommunity.business.goods.model.LostFoundLoader;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class LostFoundDetailPresenter extends BasePresenter<LostFoundDetailContract.View> {

    /**
     * Only success reaches the view; errors end at the toast.
     */
    public void updateLostFound(final LostFoundUpdateReq req) {
        LostFoundLoader.updateLostFound(getmContext(), req, new ResultCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                if (isViewAttached()) {
                    // The status comes from the request captured in the closure, not from the
                    // reply; the String response is ignored.
                    getMvpView().onUpdated(req.getLostfoundStatus());
                }
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));
            }
        });
    }
}
