/* Part of the stand-in server for the app's backend (test scope): the house routes (the user's
 * houses, detail, rental listing, certification records and their review, the community /
 * building / house pickers). Links of users to houses are the "householders" rows; certification
 * requests are the "auditRecords" rows (auditStatus 0 pending, 1 passed, 2 rejected); the property
 * register that certifies automatically is "houseRegister". */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

public class HouseRoutes implements RouteSet {

    static JSONObject require(State state, String table, Object id, String what) {
        JSONObject row = id == null ? null : state.find(table, "id", id);
        if (row == null) {
            throw new ApiError("NOT_EXIST", what + "不存在");
        }
        return row;
    }

    /** The householder row linking the user to the house, or null. */
    static JSONObject link(State state, Object userId, Object houseId) {
        for (JSONObject row : state.where("householders", "userId", userId)) {
            if (State.same(row.get("houseId"), houseId)) {
                return row;
            }
        }
        return null;
    }

    /** Leading digits of a value such as "2单元", or null. */
    private static Integer number(Object value) {
        String digits = String.valueOf(value).replaceAll("^\\D*(\\d*).*$", "$1");
        return digits.isEmpty() ? null : Integer.valueOf(digits);
    }

    /** One entry of house/list: the house seen through the user's householder row. */
    static JSONObject myHouse(State state, JSONObject holder) {
        JSONObject house = require(state, "houses", holder.get("houseId"), "房屋");
        JSONObject building = state.find("buildings", "id", house.get("buildingId"));
        JSONObject community = state.find("communities", "id", house.get("communityId"));
        JSONObject item = new JSONObject(true);
        item.put("houseId", house.get("id"));
        item.put("liveId", holder.get("id"));
        item.put("houseNo", house.get("houseNo"));
        item.put("buildingId", house.get("buildingId"));
        item.put("buildingNo", building == null ? null : building.get("id"));
        item.put("buildingName", building == null ? null : building.get("buildingName"));
        item.put("floor", number(house.get("floor")));
        item.put("unitNo", number(house.get("unitNo")));
        item.put("houseName", house.get("houseNoDesc"));
        item.put("communityId", house.get("communityId"));
        item.put("communityName", community == null ? null : community.get("communityName"));
        item.put("householderRole", holder.get("householderRole"));
        item.put("facePicture", holder.get("facePicture"));
        item.put("householderId", holder.get("id"));
        return item;
    }

    /** An auditRecords row with the names of its house, as AuditRecordDTO. */
    private static JSONObject record(State state, JSONObject row) {
        JSONObject house = require(state, "houses", row.get("houseId"), "房屋");
        JSONObject building = state.find("buildings", "id", house.get("buildingId"));
        JSONObject community = state.find("communities", "id", house.get("communityId"));
        JSONObject item = new JSONObject(true);
        item.putAll(row);
        item.put("communityId", house.get("communityId"));
        item.put("communityName", community == null ? null : community.get("communityName"));
        item.put("buildingName", building == null ? null : building.get("buildingName"));
        item.put("houseNoDesc", house.get("houseNoDesc"));
        return item;
    }

    /** Links the record's applicant to its house; the house becomes current when the user has none. */
    private static void approve(State state, JSONObject record) {
        record.put("auditStatus", 1);
        if (link(state, record.get("appUserId"), record.get("houseId")) == null) {
            JSONObject holder = new JSONObject(true);
            holder.put("houseId", record.get("houseId"));
            holder.put("userId", record.get("appUserId"));
            holder.put("householderName", record.get("name"));
            holder.put("mobilephone", record.get("phoneNo"));
            holder.put("householderRole", record.get("role"));
            state.insert("householders", holder);
        }
        JSONObject user = state.find("users", "id", record.get("appUserId"));
        if (user != null && (user.get("currentHouseId") == null || user.getIntValue("currentHouseId") == 0)) {
            user.put("currentHouseId", record.get("houseId"));
        }
    }

    private static JSONObject page(List<JSONObject> rows, JSONObject body, String... fields) {
        int pageNum = body.getIntValue("pageNum");
        int pageSize = body.getIntValue("pageSize");
        JSONArray list = new JSONArray();
        for (JSONObject row : State.page(rows, pageNum, pageSize)) {
            JSONObject item = new JSONObject(true);
            for (String field : fields) {
                item.put(field, row.get(field));
            }
            list.add(item);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("dataList", list);
        reply.put("totalPage", State.totalPages(rows.size(), pageSize));
        return reply;
    }

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // house/list {userId} (secure, list): the user's houses with the user's role
        server.route("house/list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject holder : state.where("householders", "userId", call.body().get("userId"))) {
                list.add(myHouse(state, holder));
            }
            return list;
        });
        // house/detail {houseId}: the house and all its householders
        server.route("house/detail", call -> {
            JSONObject house = require(state, "houses", call.body().get("houseId"), "房屋");
            JSONObject community = state.find("communities", "id", house.get("communityId"));
            JSONObject detail = new JSONObject(true);
            detail.putAll(house);
            detail.put("communityName", community == null ? null : community.get("communityName"));
            JSONArray holders = new JSONArray();
            for (JSONObject holder : state.where("householders", "houseId", house.get("id"))) {
                JSONObject item = new JSONObject(true);
                item.put("householderName", holder.get("householderName"));
                item.put("mobilephone", holder.get("mobilephone"));
                item.put("householderRole", holder.get("householderRole"));
                holders.add(item);
            }
            JSONObject reply = new JSONObject(true);
            reply.put("house", detail);
            reply.put("householders", holders);
            return reply;
        });
        // app/lease/save {houseId, decorateState, houseImages, note, money, deposit, leaseStartTime, leaseEndTime}
        server.route("app/lease/save", call -> {
            JSONObject body = call.body();
            require(state, "houses", body.get("houseId"), "房屋");
            for (String field : new String[]{"decorateState", "houseImages", "money", "deposit", "leaseStartTime", "leaseEndTime"}) {
                if (body.get(field) == null || String.valueOf(body.get(field)).isEmpty()) {
                    throw new ApiError("PARAM_ERROR", "缺少参数" + field);
                }
            }
            JSONObject lease = new JSONObject(true);
            lease.putAll(body);
            state.insert("leases", lease);
            return "提交成功";
        });
        // community/list: every community (for certification, not only the user's)
        server.route("community/list", call -> {
            JSONArray list = new JSONArray();
            for (Object row : state.table("communities")) {
                JSONObject item = new JSONObject(true);
                item.put("id", ((JSONObject) row).get("id"));
                item.put("communityName", ((JSONObject) row).get("communityName"));
                list.add(item);
            }
            return list;
        });
        // building/page {communityId, pageNum, pageSize}: the community's buildings
        server.route("building/page", call -> page(state.where("buildings", "communityId",
                call.body().get("communityId")), call.body(), "id", "buildingName"));
        // house/page {buildingId, pageNum, pageSize}: the building's houses
        server.route("house/page", call -> page(state.where("houses", "buildingId",
                call.body().get("buildingId")), call.body(), "id", "houseNo", "houseNoDesc"));
        // house/audit {houseId, houseRole, identityCardNum, realName, identityCardType, userId}
        // -> {auditResult}: 1 when it matches the property register, else 2 for an owner and 0
        // (pending the owner's review) for family and tenants. A record not yet passed is resubmitted.
        server.route("house/audit", call -> {
            JSONObject body = call.body();
            JSONObject user = require(state, "users", body.get("userId"), "用户");
            JSONObject house = require(state, "houses", body.get("houseId"), "房屋");
            if (link(state, user.get("id"), house.get("id")) != null) {
                throw new ApiError("HOUSE_BOUND", "您已认证该房屋");
            }
            JSONObject record = null;
            for (JSONObject row : state.where("auditRecords", "appUserId", user.get("id"))) {
                if (State.same(row.get("houseId"), house.get("id"))) {
                    record = row;
                }
            }
            if (record == null) {
                record = state.insert("auditRecords", new JSONObject(true));
            }
            record.put("appUserId", user.get("id"));
            record.put("houseId", house.get("id"));
            record.put("role", body.getIntValue("houseRole"));
            record.put("name", body.getString("realName"));
            record.put("identityCardNum", body.getString("identityCardNum"));
            record.put("identityCardType", body.get("identityCardType"));
            record.put("phoneNo", user.getString("phoneNum"));
            boolean registered = false;
            for (JSONObject entry : state.where("houseRegister", "houseId", house.get("id"))) {
                registered |= State.same(entry.get("name"), record.get("name"))
                        && State.same(entry.get("identityCardNum"), record.get("identityCardNum"))
                        && State.same(entry.get("phoneNo"), record.get("phoneNo"))
                        && State.same(entry.get("role"), record.get("role"));
            }
            if (registered) {
                approve(state, record);
            } else {
                record.put("auditStatus", record.getIntValue("role") == 0 ? 2 : 0);
            }
            JSONObject reply = new JSONObject(true);
            reply.put("auditResult", record.get("auditStatus"));
            return reply;
        });
        // house/auditRecords {userId} -> {allAuditRecords: the user's records,
        // currentHouseMemberRecords: every record of the user's current house}
        server.route("house/auditRecords", call -> {
            JSONObject user = require(state, "users", call.body().get("userId"), "用户");
            JSONArray all = new JSONArray();
            for (JSONObject row : state.where("auditRecords", "appUserId", user.get("id"))) {
                all.add(record(state, row));
            }
            JSONArray current = new JSONArray();
            if (user.get("currentHouseId") != null) {
                for (JSONObject row : state.where("auditRecords", "houseId", user.get("currentHouseId"))) {
                    current.add(record(state, row));
                }
            }
            JSONObject reply = new JSONObject(true);
            reply.put("allAuditRecords", all);
            reply.put("currentHouseMemberRecords", current);
            return reply;
        });
        // house/deleteRelation {currentUserId, recordId}: removes the user's own record and its link;
        // a deleted current house leaves the user without one
        server.route("house/deleteRelation", call -> {
            JSONObject record = require(state, "auditRecords", call.body().get("recordId"), "认证记录");
            if (!State.same(record.get("appUserId"), call.body().get("currentUserId"))) {
                throw new ApiError("NO_PERMISSION", "无权删除该房屋");
            }
            state.table("auditRecords").remove(record);
            state.table("householders").remove(link(state, record.get("appUserId"), record.get("houseId")));
            JSONObject user = state.find("users", "id", record.get("appUserId"));
            if (user != null && State.same(user.get("currentHouseId"), record.get("houseId"))) {
                user.put("currentHouseId", null);
            }
            return "删除成功";
        });
        // house/auditMember {currentUserId, recordId, reviewStatus 1 pass / 2 reject}: only an owner
        // of the house reviews a pending application; a pass links the applicant
        server.route("house/auditMember", call -> {
            JSONObject record = require(state, "auditRecords", call.body().get("recordId"), "认证记录");
            JSONObject owner = link(state, call.body().get("currentUserId"), record.get("houseId"));
            if (owner == null || owner.getIntValue("householderRole") != 0) {
                throw new ApiError("NO_PERMISSION", "只有业主可以审核");
            }
            if (record.getIntValue("auditStatus") != 0) {
                throw new ApiError("AUDITED", "该申请已审核");
            }
            int status = call.body().getIntValue("reviewStatus");
            if (status == 1) {
                approve(state, record);
            } else if (status == 2) {
                record.put("auditStatus", 2);
            } else {
                throw new ApiError("PARAM_ERROR", "审核状态错误");
            }
            return "审核成功";
        });
    }

    /** Rows of a table whose field equals value, newest (highest id) first. */
    static List<JSONObject> newestFirst(State state, String table, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>(state.where(table, field, value));
        rows.sort((a, b) -> Integer.compare(b.getIntValue("id"), a.getIntValue("id")));
        return rows;
    }
}
