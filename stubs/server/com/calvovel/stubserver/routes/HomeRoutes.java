/* Part of the stand-in server for the app's backend (test scope): the home and message routes
 * (property notices, per user with a read flag; the visitor list is VisitRoutes'). */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

public class HomeRoutes implements RouteSet {

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // biz/notice/list {pageNo, rows, userId, read}: the user's notices, newest first; read -1 = all,
        // else only those with that read flag -> {dataList, totalPage, total}
        server.route("biz/notice/list", call -> {
            JSONObject body = call.body();
            if (state.find("users", "id", call.userId()) == null) {
                throw new ApiError("USER_NOT_EXIST", "用户不存在");
            }
            int read = body.containsKey("read") ? body.getIntValue("read") : -1;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject notice : state.where("notices", "userId", call.userId())) {
                if (read == -1 || notice.getIntValue("read") == read) {
                    rows.add(notice);
                }
            }
            rows.sort((a, b) -> b.getString("publishTime").compareTo(a.getString("publishTime")));
            int size = body.getIntValue("rows");
            JSONObject reply = new JSONObject(true);
            reply.put("dataList", State.page(rows, body.getIntValue("pageNo"), size));
            reply.put("totalPage", State.totalPages(rows.size(), size));
            reply.put("total", rows.size());
            return reply;
        });
    }
}
