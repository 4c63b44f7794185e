/*
 * Declares the view for the common phone screen: the phone list of one community, the list of
 * communities to choose from, and a pair of toggles for an empty state.
 */
package com.calvovel.scommunity.business.property.contract;

import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterResp;
import com.calvovel.scommunity.business.property.bean.CommonPhoneListResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

/**
 * 常用电话
 */
public class HighFrequentlyTelephoneContract {
    public interface IView extends IBaseView {
        //失败时为null
        void onPhoneListLoaded(CommonPhoneListResp data);

        //失败时为null
        void onCounterListLoaded(List<CommonPhoneCounterResp> data);

        void showEmpty();

        void hideEmpty();
    }
}
