/*
 * Defines the view callbacks the repair form presenter drives: the user's house list, each photo
 * upload outcome, and a successful commit.
 */
package com.calvovel.scommunity.business.repair.contract;

import com.calvovel.scommunity.business.house.bean.MyHouseListResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class RepairHouseViews {


    public interface RepairHouseView extends IBaseView {
        void onHouseListLoaded(List<MyHouseListResp> data);

        void onPhotoUploaded(String url, boolean success);

        void onCommitSuccess(String result);
    }
}
