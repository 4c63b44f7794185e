/*
 * Builds a community request for the logged-in user id and hands it to the inherited
 * requestCommunities, which performs the call and delivers the result.
 */
package com.calvovel.scommunity.business.property.presenter;

import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.utils.AppSettings;

/**
 * 社区活动：当前登录用户所在的小区，结果同联系物业交给showCommunities
 */
public class CommunityPresenter extends CommunitiesPresenter {

    public void getCommunities() {
        AppUserCommunitiesReq req = new AppUserCommunitiesReq();
        req.setUserId(AppSettings.getUserId());
        requestCommunities(req);
    }
}
