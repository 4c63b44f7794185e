/*
 * Retrofit declaration of the POST call that returns the communities linked to a user, as a list
 * wrapped in BaseResponse.
 */
package com.calvovel.scommunity.business.property;

import io.reactivex.Observable;

import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesReq;
import com.calvovel.scommunity.business.property.bean.AppUserCommunitiesResp;
import com.calvovel.scommunity.network.base.BaseResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommunitiesApi {
    /**
     * The request object becomes the body of the POST.
     */
    @POST("community/appUserCommunities")
    Observable<BaseResponse<List<AppUserCommunitiesResp>>> fetchUserCommunities(@Body AppUserCommunitiesReq appUserCommunitiesReq);
}
