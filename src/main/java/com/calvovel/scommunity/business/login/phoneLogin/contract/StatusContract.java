/*
 * View contract combining a boolean loading setter with a message display that takes an int type
 * and text.
 */
package com.calvovel.scommunity.business.login.phoneLogin.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class StatusContract {

    public interface View extends IBaseView {

        void setLoading(boolean isLoading);

        void showMessage(int type, String msg);
    }

}
