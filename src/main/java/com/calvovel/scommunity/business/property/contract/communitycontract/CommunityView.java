package com.calvovel.scommunity.business.property.contract.communitycontract;

import com.calvovel.scommunity.business.property.contract.CommunitiesContract;

/**
 * 社区活动页的用户小区列表，与联系物业相同的showCommunities
 */
public interface CommunityView extends CommunitiesContract.CommunitiesView {
}
