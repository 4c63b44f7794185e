/*
 * Links GoodsInfoPublishPresenter to the publish screen: the presenter pushes the community list,
 * one result per image upload and the publish success message to PublishView.
 */
package com.calvovel.scommunity.business.goods.contract;

import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

public class GoodsInfoPublishContract {

    public interface PublishView extends IBaseView {

        /**
         * null when the request failed
         */
        void showCommunities(List<AppUserCommunitiesResp> list);

        /**
         * Called once per upload: the url and true, or null and false.
         */
        void onImageUploaded(String url, boolean success);

        /**
         * Gets the String returned by the save request; a failed save never calls this.
         */
        void showPublishSuccess(String msg);

    }

}
