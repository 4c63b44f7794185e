/*
 * Unlike the other house views, this one has no success flag: null alone marks failure, and an
 * empty list still means success.
 */
package com.calvovel.scommunity.business.house.contract;

import com.calvovel.scommunity.business.house.bean.CommunityDTO;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class SelectVillageNumContract {

    /**
     * 选择小区：小区列表，失败时为 null。
     */
    public interface SelectVillageNumView extends IBaseView {
        void onCommunitiesLoaded(List<CommunityDTO> communities);
    }
}
