/*
 * View contract for choosing a community from the phone-directory list: the view receives the
 * list, or null on failure.
 */
package com.calvovel.scommunity.business.property.contract;

import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

/**
 * 选择小区（常用电话的小区列表）
 */
public class CommunityContract {
    public interface CommunityView extends IBaseView {
        //失败时为null
        void showCommunities(List<CommonPhoneCounterResp> data);
    }
}
