/*
 * View contract extending IBaseView with a completion signal and a callback that receives a loaded
 * AppUserDTO.
 */
package com.calvovel.scommunity.business.login.phoneLogin.contract;

import com.calvovel.scommunity.business.login.phoneLogin.bean.AppUserDTO;
import com.calvovel.scommunity.mvp.IBaseView;

public class AppUserContract {

    public interface View extends IBaseView {
        void onCompleted();

        void onUserLoaded(AppUserDTO appUserDTO);

    }

}
