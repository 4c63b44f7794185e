/*
 * Defines the callbacks the feedback presenter uses to hand results back to its screen: per-photo
 * upload outcomes, the submit outcome and the loaded community list.
 */
package com.calvovel.scommunity.business.advice.contract;

import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.mvp.IBaseView;

import java.util.List;

/**
 * 小区反馈
 */

public class AdviceContract {


    public interface View extends IBaseView {

        /**
         * 上传结果
         *
         * @param url     网址
         * @param success 是否成功
         */

        void onUploadResult(String url, boolean success);

        /**
         * 提交结果
         *
         * @param success 是否成功
         */

        void onSubmitResult(boolean success);

        /**
         * The presenter passes null here when loading fails, so implementations must handle null
         * as well as a list.
         */
        void onCommunitiesLoaded(List<AppUserCommunitiesResp> communities);

    }
}
