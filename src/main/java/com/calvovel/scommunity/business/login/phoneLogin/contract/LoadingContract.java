/*
 * View contract that adds a single boolean loading-flag setter to IBaseView.
 */
package com.calvovel.scommunity.business.login.phoneLogin.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class LoadingContract {

    public interface View extends IBaseView {

        void setLoading(boolean isLoading);

    }

}
