/*
 * Loads the visitor list through VisitRepo and reports it to the attached view, with an error flag
 * that is true on failure. Both failure paths also show a toast, whether or not a view is
 * attached.
 */
package com.calvovel.scommunity.business.home.main.presenter;

import com.calvovel.scommunity.R;
import com.calvovel.scommunity.business.home.main.contract.VisitContract;
import com.calvovel.scommunity.business.home.main.model.VisitRepo;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.ToastUtils;

public class VisitPresenter extends BasePresenter<VisitContract.VisitView> {

	public void loadVisitors(VisitorListReq req) {
		VisitRepo.fetchVisitors(getmContext(), req, new ResultCallback<VisitorListResp>() {

			@Override
			public void onSuccess(VisitorListResp data) {
				if (isViewAttached()) {
					getMvpView().showVisitors(data, false);
				}
			}

			@Override
			public void onError(String code, String msg) {
				if (isViewAttached()) {
					getMvpView().showVisitors(null, true);
				}
				// A coded server failure shows the server's message text.
				ToastUtils.showToast(msg);
			}

			@Override
			public void onFailure(Throwable e, String msg) {
				if (isViewAttached()) {
					getMvpView().showVisitors(null, true);
				}
				// A thrown error shows the fixed network-error string instead of its msg.
				ToastUtils.showToast(getmContext().getString(R.string.net_req_error_tips));
			}
		});
	}

}
