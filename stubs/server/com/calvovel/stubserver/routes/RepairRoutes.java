/* Part of the stand-in server for the app's backend (test scope): repairs. Rows of "repairs" hold
 * {id, userId, houseId, householderId, repairType, repairStatus, content, visitStartTime, visitEndTime,
 * createTime, images, repairHandleRecords}; each status change appends one {repairStatus, handleTime}
 * record. Statuses keep the app's spellings: COMMITED -> (HANDLING, by the property office) -> COMPLICATE. */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RepairRoutes implements RouteSet {

    static final List<String> TYPES = Arrays.asList("WATER_ELECTRIC_GAS", "HOME_ELECTRICAL_EQUIPMENT", "ELEVATOR",
            "ENTRANCE_GUARD", "COMMON_DEVICE", "ESATE_DEVICE", "OTHERS");

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Appends the status change to the repair's records. */
    static void moveTo(JSONObject repair, String status) {
        repair.put("repairStatus", status);
        JSONObject record = new JSONObject(true);
        record.put("repairStatus", status);
        record.put("handleTime", now());
        repair.getJSONArray("repairHandleRecords").add(record);
    }

    /** A repair as RepairPageRespList, with the names of its house. */
    private static JSONObject item(State state, JSONObject repair) {
        JSONObject house = state.find("houses", "id", repair.get("houseId"));
        JSONObject community = house == null ? null : state.find("communities", "id", house.get("communityId"));
        JSONObject item = new JSONObject(true);
        item.putAll(repair);
        item.put("communityName", community == null ? null : community.get("communityName"));
        item.put("houseName", house == null ? null : house.get("houseNoDesc"));
        return item;
    }

    private static String required(JSONObject body, String field) {
        String value = body.getString(field);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError("PARAM_ERROR", "缺少参数" + field);
        }
        return value;
    }

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // repair/commit {userId, houseId, householderId, repairType, content, visitStartTime, visitEndTime, images}
        server.route("repair/commit", call -> {
            JSONObject body = call.body();
            JSONObject holder = state.find("householders", "id", body.get("householderId"));
            if (holder == null || !State.same(holder.get("userId"), body.get("userId"))
                    || !State.same(holder.get("houseId"), body.get("houseId"))) {
                throw new ApiError("NO_PERMISSION", "您不是该房屋的住户");
            }
            if (!TYPES.contains(body.getString("repairType"))) {
                throw new ApiError("PARAM_ERROR", "报修类型错误");
            }
            JSONObject repair = new JSONObject(true);
            repair.put("userId", body.getIntValue("userId"));
            repair.put("houseId", body.getIntValue("houseId"));
            repair.put("householderId", body.getIntValue("householderId"));
            repair.put("repairType", body.getString("repairType"));
            repair.put("content", required(body, "content"));
            repair.put("visitStartTime", required(body, "visitStartTime"));
            repair.put("visitEndTime", required(body, "visitEndTime"));
            repair.put("createTime", now());
            JSONArray images = body.getJSONArray("images");
            repair.put("images", images == null ? new JSONArray() : images);
            repair.put("repairHandleRecords", new JSONArray());
            moveTo(repair, "COMMITED");
            return String.valueOf(state.insert("repairs", repair).get("id"));
        });
        // repair/page {userId, pageNum, pageSize}: the user's repairs, newest first
        server.route("repair/page", call -> {
            JSONObject body = call.body();
            List<JSONObject> rows = new ArrayList<>(state.where("repairs", "userId", body.get("userId")));
            rows.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
            JSONArray list = new JSONArray();
            for (JSONObject row : State.page(rows, body.getIntValue("pageNum"), body.getIntValue("pageSize"))) {
                list.add(item(state, row));
            }
            JSONObject reply = new JSONObject(true);
            reply.put("dataList", list);
            reply.put("totalPage", State.totalPages(rows.size(), body.getIntValue("pageSize")));
            return reply;
        });
        // repair/handle {userId, repairId}: the user marks the repair completed
        server.route("repair/handle", call -> {
            JSONObject repair = state.find("repairs", "id", call.body().get("repairId"));
            if (repair == null || !State.same(repair.get("userId"), call.body().get("userId"))) {
                throw new ApiError("NOT_EXIST", "报修不存在");
            }
            if ("COMPLICATE".equals(repair.getString("repairStatus"))) {
                throw new ApiError("REPAIR_COMPLETED", "报修已完成");
            }
            moveTo(repair, "COMPLICATE");
            return item(state, repair);
        });
    }
}
