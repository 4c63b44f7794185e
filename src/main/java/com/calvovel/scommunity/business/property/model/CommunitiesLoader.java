/*
 * Wraps CommunitiesRequest and translates its ResponseCallback events onto a ResultCallback
 * supplied by the presenter. A success passes the list through as received, and each of the two
 * failure kinds maps onto a differently named ResultCallback method.
 */
package com.calvovel.scommunity.business.property.model;

import android.content.Context;

import com.calvovel.scommunity.business.property.CommunitiesRequest;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.callback.ResultCallback;
import com.calvovel.scommunity.network.ResponseCallback;

import java.util.List;

public class CommunitiesLoader {
    public static void loadCommunities(Context context, AppUserCommunitiesReq appUserCommunitiesReq,
                                       final ResultCallback callback) {
        CommunitiesRequest.fetchUserCommunities(context, appUserCommunitiesReq,
                new ResponseCallback<List<AppUserCommunitiesResp>>(context) {
                    @Override
                    public void onSuccess(List<AppUserCommunitiesResp> result) {
                        deliverCommunities(result);
                    }

                    // Forwards the list as received, empty or not.
                    public void deliverCommunities(List<AppUserCommunitiesResp> list) {
                        callback.onSuccess(list);
                    }

                    // A failure that carries a code and message is passed on as the callback's
                    // onError(code, msg).
                    @Override
                    public void onFailure(String code, String msg) {
                        callback.onError(code, msg);
                    }

                    // A thrown error is passed on as the callback's onFailure(t, message), so the
                    // failure method names cross over between the two callback types.
                    @Override
                    public void onError(Throwable t, String message) {
                        callback.onFailure(t, message);
                    }
                });
    }
}
