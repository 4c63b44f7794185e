/*
 * Shows an activity's enrollees together with whether the current user belongs to the activity's
 * community. It chains two requests: first the enrollee detail, then, only if that succeeded, the
 * user's community list, whose ids are compared with the activity's community id before showUsers
 * is called once. Both requests go through PropertyCallback, so each failure is toasted and each
 * step is skipped if the view has detached.
 */
package com.calvovel.scommunity.business.property.presenter;

import com.calvovel.scommunity.business.property.CommunitiesRequest;
import com.calvovel.scommunity.business.property.PropertyRequests;
import com.calvovel.scommunity.business.property.bean.ActivityDetailReq;
import com.calvovel.scommunity.business.property.bean.ActivityDetailResp;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.business.property.contract.personnelcontract.ActivityPersonnelView;
import com.calvovel.scommunity.business.property.model.PropertyCallback;
import com.calvovel.scommunity.mvp.BasePresenter;
import com.calvovel.scommunity.utils.AppSettings;

import java.util.List;

/**
 * 活动报名人员；isMember：当前用户所在小区中有活动所在的小区
 */
public class ActivityPersonnelPresenter extends BasePresenter<ActivityPersonnelView> {

    public void getActivityUsers(ActivityDetailReq req) {
        PropertyRequests.getActivityUsers(getmContext(), req, new PropertyCallback<ActivityDetailResp>(this) {
            @Override
            protected void onResult(ActivityDetailResp data) {
                if (data == null) {
                    // A failed first request ends here without the membership lookup; the false
                    // flag carries no meaning when data is null.
                    getMvpView().showUsers(null, false);
                } else {
                    checkMember(data);
                }
            }
        });
    }

    /**
     * data is final so that the inner callback can still read it once the community list returns.
     */
    private void checkMember(final ActivityDetailResp data) {
        AppUserCommunitiesReq req = new AppUserCommunitiesReq();
        req.setUserId(AppSettings.getUserId());
        CommunitiesRequest.fetchUserCommunities(getmContext(), req, new PropertyCallback<List<AppUserCommunitiesResp>>(this) {
            @Override
            protected void onResult(List<AppUserCommunitiesResp> communities) {
                // Stays false when the community request failed (null list) or the user has no
                // communities, so the enrollees still show, but as seen by a non-member.
                boolean isMember = false;
                if (communities != null) {
                    for (AppUserCommunitiesResp community : communities) {
                        if (community.getId() == data.getCommunityId()) {
                            isMember = true;
                        }
                    }
                }
                getMvpView().showUsers(data, isMember);
            }
        });
    }
}
