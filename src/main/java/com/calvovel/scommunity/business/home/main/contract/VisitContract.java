/*
 * Declares one view callback for a visitor-list result, whose flag is true when the request
 * failed.
 */
package com.calvovel.scommunity.business.home.main.contract;

import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class VisitContract {

	public interface VisitView extends IBaseView {

		public void showVisitors(VisitorListResp resp, boolean isError);

	}

}
