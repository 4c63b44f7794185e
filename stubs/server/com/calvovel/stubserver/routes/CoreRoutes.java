/* Part of the stand-in server for the app's backend (test scope): the core routes (push registration). */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

public class CoreRoutes implements RouteSet {

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // push/regis {userId, plateform, regisId}: one registration per user, the latest wins
        server.route("push/regis", call -> {
            int userId = call.userId();
            if (state.find("users", "id", userId) == null) {
                throw new ApiError("USER_NOT_EXIST", "用户不存在");
            }
            JSONObject row = state.find("pushRegistrations", "userId", userId);
            if (row == null) {
                row = state.insert("pushRegistrations", new JSONObject(true));
                row.put("userId", userId);
            }
            row.put("plateform", call.body().getString("plateform"));
            row.put("regisId", call.body().getString("regisId"));
            return "注册成功";
        });
    }
}
