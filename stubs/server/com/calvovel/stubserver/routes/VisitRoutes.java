/* Part of the stand-in server for the app's backend (test scope): the visitor invitation routes.
 * Invitations are the "visitors" rows; each carries a unique pass code (qrCode). */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

import java.util.List;

public class VisitRoutes implements RouteSet {

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // biz/visitor/list {userId, pageNum, pageSize} -> {dataList (newest first), totalPage}
        server.route("biz/visitor/list", call -> {
            JSONObject body = call.body();
            List<JSONObject> rows = HouseRoutes.newestFirst(state, "visitors", "userId", body.get("userId"));
            int pageSize = body.getIntValue("pageSize");
            JSONObject reply = new JSONObject(true);
            reply.put("dataList", State.page(rows, body.getIntValue("pageNum"), pageSize));
            reply.put("totalPage", State.totalPages(rows.size(), pageSize));
            return reply;
        });
        // biz/visitor/add {userId, houseId, communityId, householderId, visitorName, visitorTel,
        // visitorNum, carNo, remark, beginTime, endTime} -> the pass code of the stored invitation
        server.route("biz/visitor/add", call -> {
            JSONObject body = call.body();
            JSONObject holder = HouseRoutes.link(state, body.get("userId"), body.get("houseId"));
            if (holder == null) {
                throw new ApiError("NO_PERMISSION", "您不是该房屋的住户");
            }
            for (String field : new String[]{"visitorName", "visitorTel", "beginTime", "endTime"}) {
                if (body.getString(field) == null || body.getString(field).isEmpty()) {
                    throw new ApiError("PARAM_ERROR", "缺少参数" + field);
                }
            }
            if (body.getIntValue("visitorNum") <= 0) {
                throw new ApiError("PARAM_ERROR", "来访人数错误");
            }
            JSONObject house = HouseRoutes.myHouse(state, holder);
            JSONObject visitor = new JSONObject(true);
            visitor.putAll(body);
            for (String field : new String[]{"communityId", "communityName", "houseName", "houseNo", "buildingName", "unitNo", "floor"}) {
                visitor.put(field, house.get(field));
            }
            state.insert("visitors", visitor);
            String qrCode = "SCV-" + visitor.get("id") + "-" + body.get("houseId") + "-" + body.get("userId");
            visitor.put("qrCode", qrCode);
            return qrCode;
        });
    }
}
