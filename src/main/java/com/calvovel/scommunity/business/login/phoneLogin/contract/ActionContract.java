/*
 * View contract extending IBaseView with two no-argument progress signals.
 */
package com.calvovel.scommunity.business.login.phoneLogin.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class ActionContract {

    public interface View extends IBaseView {

        void onDone();

        void onNext();

    }

}
