/*
 * Declares the home screen's view callbacks. The notice callback's flag is true on success, while
 * the visitor callback's flag is true on error.
 */
package com.calvovel.scommunity.business.home.main.contract;

import com.calvovel.scommunity.business.message.bean.PropertyNoticeListResp;
import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class HomeContract {

	public interface HomeView extends IBaseView {

		public void showNotices(PropertyNoticeListResp resp, boolean succeed);

		void showVisitors(VisitorListResp resp, boolean isError);

	}

}
