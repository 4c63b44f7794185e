/* Part of the stand-in server for the app's backend (test scope): lost and found (lostfound/*).
 * Posts are kept in lostFounds; a list is by type and by communities or by author, newest first. */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

public class GoodsRoutes implements RouteSet {

    private static boolean isLost(Object type) {
        return "Lost".equals(type);
    }

    /** The post as LostFoundDetail: its community name and a title from the item. */
    private static JSONObject dto(State state, JSONObject row) {
        JSONObject dto = new JSONObject(true);
        dto.putAll(row);
        JSONObject community = state.find("communities", "id", row.get("communityId"));
        dto.put("communityName", community == null ? null : community.get("communityName"));
        dto.put("title", (isLost(row.get("type")) ? "寻找：" : "拾到：") + row.getString("itemName"));
        return dto;
    }

    private static String required(JSONObject body, String field, String message) {
        String value = body.getString(field);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError("PARAM_ERROR", message);
        }
        return value;
    }

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // lostfound/page {type, communityId: [ids] | appUserId, pageNum, pageSize}
        server.route("lostfound/page", call -> {
            JSONObject body = call.body();
            JSONArray communityIds = body.getJSONArray("communityId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : state.where("lostFounds", "type", body.get("type"))) {
                boolean keep;
                if (body.get("appUserId") != null) {
                    keep = State.same(row.get("appUserId"), body.get("appUserId"));
                } else {
                    keep = false;
                    for (Object id : communityIds == null ? new JSONArray() : communityIds) {
                        keep |= State.same(row.get("communityId"), id);
                    }
                }
                if (keep) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> {
                int byTime = b.getString("createTime").compareTo(a.getString("createTime"));
                return byTime != 0 ? byTime : b.getIntValue("id") - a.getIntValue("id");
            });
            int pageNum = Math.max(1, body.getIntValue("pageNum"));
            int pageSize = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 20;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject row : State.page(rows, pageNum, pageSize)) {
                list.add(dto(state, row));
            }
            JSONObject reply = new JSONObject(true);
            reply.put("pageNum", pageNum);
            reply.put("pageSize", pageSize);
            reply.put("total", rows.size());
            reply.put("totalPage", State.totalPages(rows.size(), pageSize));
            reply.put("dataList", list);
            return reply;
        });

        // lostfound/save {appUserId, communityId, type, itemName, time, site, linkman, mobilephone, lostfoundDesc, lostfoundStatus, images}
        server.route("lostfound/save", call -> {
            JSONObject body = call.body();
            if (state.find("users", "id", body.get("appUserId")) == null) {
                throw new ApiError("USER_NOT_EXIST", "用户不存在");
            }
            if (state.find("communities", "id", body.get("communityId")) == null) {
                throw new ApiError("PARAM_ERROR", "请选择小区");
            }
            String type = body.getString("type");
            if (!"Lost".equals(type) && !"Found".equals(type)) {
                throw new ApiError("PARAM_ERROR", "类型错误");
            }
            JSONObject row = new JSONObject(true);
            row.put("appUserId", body.getIntValue("appUserId"));
            row.put("communityId", body.getIntValue("communityId"));
            row.put("type", type);
            row.put("itemName", required(body, "itemName", "请输入物品名称"));
            row.put("time", required(body, "time", "请选择时间"));
            row.put("site", required(body, "site", "请输入地点"));
            row.put("linkman", required(body, "linkman", "请输入联系人"));
            row.put("mobilephone", required(body, "mobilephone", "请输入联系电话"));
            row.put("lostfoundDesc", required(body, "lostfoundDesc", "请输入详细描述"));
            row.put("lostfoundStatus", isLost(type) ? "ToFind" : "ToRestore");
            row.put("images", body.getString("images") == null ? "" : body.getString("images"));
            row.put("createTime", ChargeRoutes.format(System.currentTimeMillis()));
            state.insert("lostFounds", row);
            return "发布成功";
        });

        // lostfound/update {id, lostfoundStatus}: closes a post (ToFind -> Find, ToRestore -> Restore)
        server.route("lostfound/update", call -> {
            JSONObject row = state.find("lostFounds", "id", call.body().get("id"));
            if (row == null) {
                throw new ApiError("DATA_NOT_EXIST", "信息不存在");
            }
            String target = isLost(row.get("type")) ? "Find" : "Restore";
            if (!target.equals(call.body().getString("lostfoundStatus"))) {
                throw new ApiError("STATUS_ERROR", "状态错误");
            }
            row.put("lostfoundStatus", target);
            return "修改成功";
        });
    }
}
