/*
 * Event object that carries the community just chosen; receivers read it with getCommunity, which
 * returns null if the sender never set it.
 */
package com.calvovel.scommunity.event;

import com.calvovel.scommunity.business.property.bean.CommonPhoneCounterResp;

/**
 * description:小区切换事件（EventBus），SelectCommunity发出，HighFrequentlyTelephone接收
 */
public class CommunityEvent {

    private CommonPhoneCounterResp community;

    public CommonPhoneCounterResp getCommunity() {
        return community;
    }

    public void setCommunity(CommonPhoneCounterResp community) {
        this.community = community;
    }
}
