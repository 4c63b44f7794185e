/*
 * The outer class only groups the view interface; both results carry a boolean, with failure
 * details toasted by the presenter.
 */
package com.calvovel.scommunity.business.house.contract;

import com.calvovel.scommunity.business.house.bean.AuditHouseRespDTO;
import com.calvovel.scommunity.mvp.IBaseView;

public class HouseCertifiedContract {

    /**
     * 房屋认证：认证结果（成功时才读 result）与切换当前房屋的结果。
     */
    public interface HouseCertifiedView extends IBaseView {
        void onAuditResult(AuditHouseRespDTO result, boolean isSuccess);

        void onSubmitResult(boolean isSuccess);
    }
}
