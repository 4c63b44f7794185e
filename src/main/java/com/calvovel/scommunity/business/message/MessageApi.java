package com.calvovel.scommunity.business.message;

import com.calvovel.scommunity.business.message.bean.PropertyNoticeListReq;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListResp;
import com.calvovel.scommunity.network.base.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 消息接口
 */
public interface MessageApi {
    @POST("biz/notice/list")
    Observable<BaseResponse<PropertyNoticeListResp>> getPropertyNoticeList(@Body PropertyNoticeListReq req);
}
