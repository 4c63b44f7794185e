/*
 * The review result is a bare boolean; error text reaches the user only through the presenter's
 * toast.
 */
package com.calvovel.scommunity.business.house.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class HouseAuditContract {

    /**
     * 房屋审核：业主审核家属/租客的结果。
     */
    public interface HouseAuditView extends IBaseView {
        void onReviewResult(boolean isSuccess);
    }
}
