/*
 * Builds a Retrofit client and fires the user-communities call, delivering the result to a
 * ResponseCallback whose subscription is bound to the caller's lifecycle.
 */
package com.calvovel.scommunity.business.property;

import android.content.Context;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.network.ResponseCallback;
import com.calvovel.scommunity.network.RxLifecycleBinder;
import com.calvovel.scommunity.network.base.BaseResponse;
import com.calvovel.scommunity.network.request.RetrofitFactory;

import java.util.List;

import retrofit2.Retrofit;

public class CommunitiesRequest {

    public static void fetchUserCommunities(Context context, AppUserCommunitiesReq appUserCommunitiesReq,
                                            ResponseCallback<List<AppUserCommunitiesResp>> callback) {
        // A new Retrofit instance is built on every call and is told the element class and that
        // the response is a list.
        Retrofit retrofit = new RetrofitFactory.Builder().setResponseClass(AppUserCommunitiesResp.class)
                .setListResponse(true).build().createRetrofit();

        CommunitiesApi communitiesApi = retrofit.create(CommunitiesApi.class);

        Observable<BaseResponse<List<AppUserCommunitiesResp>>> apiCall =
                communitiesApi.fetchUserCommunities(appUserCommunitiesReq);
        // Lifecycle binding is composed in before subscribe, so the callback observes the bound
        // stream rather than the raw call.
        apiCall.compose(RxLifecycleBinder.<BaseResponse<List<AppUserCommunitiesResp>>>bindToLifecycle(context))
                .subscribe(callback);
    }
}
