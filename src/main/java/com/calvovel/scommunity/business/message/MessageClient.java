package com.calvovel.scommunity.business.message;

import android.content.Context;

import com.calvovel.scommunity.business.message.bean.PropertyNoticeListReq;
import com.calvovel.scommunity.business.message.bean.PropertyNoticeListResp;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.request.RetrofitFactory;

/**
 * 消息请求，每次调用新建一个 Retrofit 客户端
 */
public class MessageClient {

    public static void loadPropertyNoticeList(Context context, PropertyNoticeListReq req, ResponseCallback<PropertyNoticeListResp> callback) {
        new RetrofitFactory.Builder()
                .setResponseClass(PropertyNoticeListResp.class)
                .build()
                .createRetrofit()
                .create(MessageApi.class)
                .getPropertyNoticeList(req)
                .compose(RxLifecycleBinder.bindToLifecycle(context))
                .subscribe(callback);
    }
}
