package com.calvovel.scommunity.business.goods;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.goods.bean.LostFoundListReq;
import com.calvovel.scommunity.business.goods.bean.LostFoundListResp;
import com.calvovel.scommunity.business.goods.bean.LostFoundSaveReq;
import com.calvovel.scommunity.business.goods.bean.LostFoundUpdateReq;
import com.calvovel.scommunity.network.base.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 寻物启事/失物招领接口
 */
public interface LostFoundApi {

    /**
     * 分页列表
     */
    @POST("lostfound/page")
    Observable<BaseResponse<LostFoundListResp>> postLostFoundPage(@Body LostFoundListReq lostFoundListReq);

    /**
     * 发布
     */
    @POST("lostfound/save")
    Observable<BaseResponse<String>> postLostFoundSave(@Body LostFoundSaveReq lostFoundSaveReq);

    /**
     * 标记完成
     */
    @POST("lostfound/update")
    Observable<BaseResponse<String>> postLostFoundUpdate(@Body LostFoundUpdateReq lostFoundUpdateReq);
}
