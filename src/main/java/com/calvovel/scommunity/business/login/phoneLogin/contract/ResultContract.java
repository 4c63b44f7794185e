/*
 * View contract extending IBaseView with one callback that pairs a boolean outcome with a message
 * string.
 */
package com.calvovel.scommunity.business.login.phoneLogin.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class ResultContract {

    public interface View extends IBaseView {
        /**
         * 返回结果给界面
         */
        void onResult(boolean isResult, String message);

    }

}
