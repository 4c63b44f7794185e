/*
 * Holds the password-change view, told true on success and false on any error.
 */
package com.calvovel.scommunity.business.my.main.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class ModifyPwdContract {

    public interface ModifyPwdView extends IBaseView {

        void showModifyResult(boolean result);
    }
}
