/*
 * View contract that receives an AppUserDTO when login succeeds and a boolean loading flag, on top
 * of IBaseView.
 */
package com.calvovel.scommunity.business.login.phoneLogin.contract;

import com.calvovel.scommunity.business.login.phoneLogin.bean.AppUserDTO;
import com.calvovel.scommunity.mvp.IBaseView;

public class LoginContract {

    public interface View extends IBaseView {
        void onLoginSuccess(AppUserDTO appUserDTO);
        void setLoading(boolean isLoading);
    }

}
