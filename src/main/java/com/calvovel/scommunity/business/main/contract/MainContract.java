/*
 * Groups the main screen's view contract for reporting the push registration result.
 */
package com.calvovel.scommunity.business.main.contract;

import com.calvovel.scommunity.mvp.IBaseView;

/**
 * 契约接口
 */

public class MainContract {
    /**推送注册契约接口*/
    public interface View extends IBaseView {
        void showResult(String msg);

    }
}
