/*
 * Sends a handle-repair request and passes the returned RepairPageRespList to the view, but only
 * while the view is attached. Error responses toast the server message and thrown failures toast
 * the generic network-error string. The view is not called in either failure case, so
 * onHandleLoaded fires only on success.
 */
package com.calvovel.scommunity.business.repair.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.repair.bean.RepairHandleReq;
import com.calvovel.scommunity.business.repair.bean.RepairPageRespList;
import com.calvovel.scommunity.business.repair.contract.RepairHandleViews;
import com.calvovel.scommunity.business.repair.request.RepairHandleLoader;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class RepairHandlePresenter extends BasePresenter<RepairHandleViews.RepairHandleView> {


    public void handleRepair(RepairHandleReq repariHandle) {
        RepairHandleLoader.handleRepair(getmContext(), repariHandle, new ResultCallback<RepairPageRespList>() {
            @Override
            public void onSuccess(RepairPageRespList result) {
                if (isViewAttached()) {
                    getMvpView().onHandleLoaded(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // This method is reached from an error response, and its message is shown
                // directly.
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                ToastUtils.show(getmContext().getString(R.string.net_req_error_tips));

            }
        });
    }
}
