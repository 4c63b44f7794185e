/*
 * Holds the profile-update view, which is told true or false once the update request ends.
 */
package com.calvovel.scommunity.business.my.main.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class ModifyInfoContract {

    public interface ModifyInfoContractView extends IBaseView {

        void showModifyResult(boolean result);
    }
}
