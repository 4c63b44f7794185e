/*
 * Declares the view callback the activity detail presenter drives; showDetail receives the loaded
 * detail, or null once a request has failed.
 */
package com.calvovel.scommunity.business.property.contract;

import com.calvovel.scommunity.business.property.bean.ActivityDetailResp;
import com.calvovel.scommunity.mvp.IBaseView;

/**
 * 活动详情
 */
public class DetailView {
    public interface ActivityDetailView extends IBaseView {
        //失败时为null
        void showDetail(ActivityDetailResp detailResp);
    }
}
