/*
 * Adapts VisitorListRepo's visitor request to a ResultCallback and forwards data unchanged on
 * success. A coded server failure goes to ResultCallback.onError and a thrown error goes to
 * ResultCallback.onFailure, the same crossed mapping HomeRepo uses.
 */
package com.calvovel.scommunity.business.home.main.model;

import android.content.Context;

import com.calvovel.scommunity.business.home.VisitorListRepo;
import com.calvovel.scommunity.business.visit.bean.VisitorListReq;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

public class VisitRepo {

	public static void fetchVisitors(Context context, VisitorListReq req, final ResultCallback callback) {
		// The ResponseCallback gets the same context that VisitorListRepo uses for lifecycle
		// binding.
		VisitorListRepo.requestVisitors(context, req, new ResponseCallback<VisitorListResp>(context) {

			@Override
			public void onSuccess(VisitorListResp data) {
				deliverVisitors(data);
			}

			public void deliverVisitors(VisitorListResp data) {
				callback.onSuccess(data);
			}

			@Override
			public void onFailure(String code, String msg) {
				callback.onError(code, msg);
			}

			@Override
			public void onError(Throwable e, String msg) {
				callback.onFailure(e, msg);
			}
		});
	}

}
