/* Part of the stand-in server for the app's backend (test scope): the "My" routes (profile,
 * avatar upload, password change). */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.Part;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

public class MyRoutes implements RouteSet {

    private static JSONObject user(State state, Object id) {
        JSONObject user = state.find("users", "id", id);
        if (user == null) {
            throw new ApiError("USER_NOT_EXIST", "用户不存在");
        }
        return user;
    }

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // user/modifyInfo {id, nickname?, headImage?, currentHouseId?}: sets the fields sent
        server.route("user/modifyInfo", call -> {
            JSONObject user = user(state, call.body().get("id"));
            for (String field : new String[]{"nickname", "headImage", "currentHouseId"}) {
                if (call.body().containsKey(field)) {
                    user.put(field, call.body().get(field));
                }
            }
            return "修改成功";
        });
        // user/oss/upload: multipart part "file", header userId -> {url} served by this server
        server.route("user/oss/upload", call -> {
            user(state, call.userId());
            Part file = call.part("file");
            if (file == null || file.bytes.length == 0) {
                throw new ApiError("FILE_EMPTY", "文件为空");
            }
            JSONObject reply = new JSONObject(true);
            reply.put("url", server.storeFile(file.filename, file.bytes));
            return reply;
        });
        // user/modifyPwd {userId, code, pwd}: the modifyPassword code sent to the user's phone
        server.route("user/modifyPwd", call -> {
            JSONObject user = user(state, call.body().get("userId"));
            LoginRoutes.useCode(state, user.getString("phoneNum"), "modifyPassword", call.body().getString("code"));
            user.put("password", call.body().getString("pwd"));
            return "修改成功";
        });
    }
}
