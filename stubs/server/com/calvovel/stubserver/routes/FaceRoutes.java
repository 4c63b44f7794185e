/* Part of the stand-in server for the app's backend (test scope): face capture for door access.
 * The face of a resident is the facePicture of the "householders" row (liveId = its id), which
 * house/list (HouseRoutes) reports per house; photos themselves go through user/oss/upload (MyRoutes). */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

public class FaceRoutes implements RouteSet {

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // householder/uploadface/V1_2 {faceUrl, liveId, communityId}: stores the face on that resident
        server.route("householder/uploadface/V1_2", call -> {
            JSONObject body = call.body();
            String faceUrl = body.getString("faceUrl");
            if (faceUrl == null || faceUrl.isEmpty()) {
                throw new ApiError("PARAM_ERROR", "缺少人脸照片");
            }
            JSONObject holder = state.find("householders", "id", body.get("liveId"));
            if (holder == null) {
                throw new ApiError("NOT_EXIST", "住户不存在");
            }
            JSONObject house = state.find("houses", "id", holder.get("houseId"));
            if (house == null || !State.same(house.get("communityId"), body.get("communityId"))) {
                throw new ApiError("COMMUNITY_MISMATCH", "小区与住户不符");
            }
            holder.put("facePicture", faceUrl);
            return "上传成功";
        });
    }
}
