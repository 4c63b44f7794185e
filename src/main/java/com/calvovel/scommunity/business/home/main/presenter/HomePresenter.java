/*
 * Loads property notices and visitors for the home view through HomeRepo and passes each result to
 * the view. Results reach the view only while one is attached, so responses that arrive after
 * detaching are dropped. Both failure paths pass null data and are treated alike.
 */
package com.calvovel.scommunity.business.home.main.presenter;

import com.calvovel.scommunity.business.home.main.contract.HomeContract;
import com.calvovel.scommunity.business.home.main.model.HomeRepo;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListReq;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListResp;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.mvp.BasePresenter;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> {

	/**
	 * showNotices takes a success flag: it is true with the data on success and false with null on
	 * either failure.
	 */
	public void loadNotices(PropertyNoticeListReq req) {
		HomeRepo.fetchNotices(getmContext(), req,
				new ResultCallback<PropertyNoticeListResp>() {

					@Override
					public void onSuccess(PropertyNoticeListResp data) {
						if (isViewAttached()) {
							getMvpView().showNotices(data, true);
						}
					}

					@Override
					public void onError(String code, String msg) {
						if (isViewAttached()) {
							getMvpView().showNotices(null, false);
						}
					}

					@Override
					public void onFailure(Throwable e, String msg) {
						if (isViewAttached()) {
							getMvpView().showNotices(null, false);
						}
					}
				});
	}
	/**
	 * showVisitors uses the opposite sense: its flag is true on failure, so success passes false
	 * together with the data.
	 */
	public void loadVisitors(VisitorListReq req) {
		HomeRepo.fetchVisitors(getmContext(), req, new ResultCallback<VisitorListResp>() {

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
			}

			@Override
			public void onFailure(Throwable e, String msg) {
				if (isViewAttached()) {
					getMvpView().showVisitors(null, true);
				}
			}
		});
	}
}
