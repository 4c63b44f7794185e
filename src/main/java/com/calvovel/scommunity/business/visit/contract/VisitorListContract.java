/*
 * View contract for the visitor list; the presenter passes a null response with isError true on
 * any failure.
 */
package com.calvovel.scommunity.business.visit.contract;

import com.calvovel.scommunity.business.visit.bean.VisitorListResp;
import com.calvovel.scommunity.mvp.IBaseView;

public class VisitorListContract {

    public interface VisitorListView extends IBaseView {
        void showVisitorList(VisitorListResp visitorListResp, boolean isError);
    }
}
