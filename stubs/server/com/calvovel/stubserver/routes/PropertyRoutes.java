/* Part of the stand-in server for the app's backend (test scope): the property routes (the user's
 * communities with their property phone, feedback, common phones by position, community activities
 * and enrolments, door devices). A user's communities are those of the houses linked to the user
 * ("householders"); activity states follow the current time against startTime/endTime/valveTime;
 * door commands are recorded in "doorCommands" and an offline device answers a failure. */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PropertyRoutes implements RouteSet {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** The communities of the user's houses, without repeats, by community id. */
    static List<JSONObject> userCommunities(State state, Object userId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : state.table("communities")) {
            JSONObject community = (JSONObject) row;
            for (JSONObject holder : state.where("householders", "userId", userId)) {
                JSONObject house = state.find("houses", "id", holder.get("houseId"));
                if (house != null && State.same(house.get("communityId"), community.get("id"))) {
                    list.add(community);
                    break;
                }
            }
        }
        return list;
    }

    private static boolean before(String time, Date now) {
        try {
            return new SimpleDateFormat(TIME).parse(time).before(now);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 1 not started, 2 ongoing, 3 ended. */
    private static int status(JSONObject activity) {
        Date now = new Date();
        return before(activity.getString("endTime"), now) ? 3 : before(activity.getString("startTime"), now) ? 2 : 1;
    }

    private static JSONObject enrolment(State state, Object activityId, Object userId) {
        for (JSONObject row : state.where("activityEnrolments", "activityId", activityId)) {
            if (State.same(row.get("userId"), userId)) {
                return row;
            }
        }
        return null;
    }

    /** The activity with its enrolment page, count, and valveStatus/endStatus for the user. */
    private static JSONObject detail(State state, JSONObject body) {
        JSONObject activity = state.find("activities", "id", body.get("activityId"));
        if (activity == null) {
            throw new ApiError("NOT_EXIST", "活动不存在");
        }
        List<JSONObject> enrolled = state.where("activityEnrolments", "activityId", activity.get("id"));
        int pageSize = body.getIntValue("pageSize");
        JSONArray users = new JSONArray();
        for (JSONObject row : State.page(enrolled, body.getIntValue("pageNum"), pageSize)) {
            JSONObject user = state.find("users", "id", row.get("userId"));
            JSONObject item = new JSONObject(true);
            item.put("images", user == null ? null : user.get("headImage"));
            item.put("appUserName", row.get("appUserName"));
            item.put("appUserPhone", row.get("appUserPhone"));
            users.add(item);
        }
        JSONObject page = new JSONObject(true);
        page.put("dataList", users);
        page.put("totalPage", State.totalPages(enrolled.size(), pageSize));
        JSONObject reply = new JSONObject(true);
        reply.putAll(activity);
        reply.put("user", page);
        reply.put("count", enrolled.size());
        reply.put("valveStatus", before(activity.getString("valveTime"), new Date()) ? 1 : 0);
        reply.put("endStatus", status(activity) == 3 ? 2 : enrolment(state, activity.get("id"), body.get("userId")) != null ? 1 : 0);
        return reply;
    }

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // community/appUserCommunities {userId} (secure, list): the user's communities
        server.route("community/appUserCommunities", call -> new JSONArray(new ArrayList<Object>(userCommunities(state, call.body().get("userId")))));
        // suggest/add {userId, content, imageUrls, communityId}: stores the feedback
        server.route("suggest/add", call -> {
            JSONObject body = call.body();
            String content = body.getString("content");
            if (content == null || content.trim().isEmpty() || content.length() > 500) {
                throw new ApiError("PARAM_ERROR", "请输入500字以内的建议");
            }
            if (state.find("communities", "id", body.get("communityId")) == null) {
                throw new ApiError("NOT_EXIST", "小区不存在");
            }
            JSONObject row = new JSONObject(true);
            row.putAll(body);
            row.put("createTime", new SimpleDateFormat(TIME).format(new Date()));
            state.insert("suggestions", row);
            return "提交成功";
        });
        // commonPhone/counterList {latitude, longitude} (secure, list): communities nearest first
        // (stored order without a position); the client names the first section itself
        server.route("commonPhone/counterList", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object row : state.table("communities")) {
                rows.add((JSONObject) row);
            }
            String lat = call.body().getString("latitude");
            String lng = call.body().getString("longitude");
            if (lat != null && !lat.isEmpty() && lng != null && !lng.isEmpty()) {
                double y = Double.parseDouble(lat);
                double x = Double.parseDouble(lng);
                rows.sort(Comparator.comparingDouble(c -> Math.pow(c.getDoubleValue("latitude") - y, 2)
                        + Math.pow(c.getDoubleValue("longitude") - x, 2)));
            }
            JSONArray list = new JSONArray();
            for (JSONObject community : rows) {
                JSONObject item = new JSONObject(true);
                item.put("id", community.get("id"));
                item.put("communityName", community.get("communityName"));
                item.put("header", "其他小区");
                list.add(item);
            }
            return list;
        });
        // commonPhone/list {communityId, pageNum, pageSize}: the community's phones, paged
        server.route("commonPhone/list", call -> {
            List<JSONObject> rows = state.where("commonPhones", "communityId", call.body().get("communityId"));
            int pageSize = call.body().getIntValue("pageSize");
            JSONObject reply = new JSONObject(true);
            reply.put("dataList", State.page(rows, call.body().getIntValue("pageNum"), pageSize));
            reply.put("totalPage", State.totalPages(rows.size(), pageSize));
            return reply;
        });
        // activity/list {type 0 all|1 not started|2 ongoing|3 ended, communityIds, userId (0 = all
        // users, else only the user's enrolments), pageNum, pageSize}: newest start first
        server.route("activity/list", call -> {
            JSONObject body = call.body();
            JSONArray ids = body.getJSONArray("communityIds");
            int type = body.getIntValue("type");
            int userId = body.getIntValue("userId");
            List<JSONObject> rows = new ArrayList<>();
            for (Object row : state.table("activities")) {
                JSONObject activity = (JSONObject) row;
                boolean inCommunity = false;
                for (Object id : ids == null ? new JSONArray() : ids) {
                    inCommunity |= State.same(id, activity.get("communityId"));
                }
                if (inCommunity && (type == 0 || status(activity) == type)
                        && (userId == 0 || enrolment(state, activity.get("id"), userId) != null)) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", activity.get("id"));
                    item.put("title", activity.get("title"));
                    item.put("startTime", activity.get("startTime"));
                    item.put("endTime", activity.get("endTime"));
                    item.put("status", status(activity));
                    rows.add(item);
                }
            }
            rows.sort(Comparator.comparing((JSONObject a) -> a.getString("startTime")).reversed());
            int pageSize = body.getIntValue("pageSize");
            JSONObject reply = new JSONObject(true);
            reply.put("dataList", State.page(rows, body.getIntValue("pageNum"), pageSize));
            reply.put("totalPage", State.totalPages(rows.size(), pageSize));
            return reply;
        });
        // activity/detail and activity/users {activityId, userId, pageNum, pageSize}
        server.route("activity/detail", call -> detail(state, call.body()));
        server.route("activity/users", call -> detail(state, call.body()));
        // activity/enroll {activityId, appUserName, appUserPhone, userId, communityId}
        server.route("activity/enroll", call -> {
            JSONObject body = call.body();
            JSONObject activity = detail(state, body);
            String name = body.getString("appUserName");
            if (name == null || name.trim().isEmpty()) {
                throw new ApiError("PARAM_ERROR", "请输入姓名");
            }
            if (body.getString("appUserPhone") == null || !body.getString("appUserPhone").matches("1\\d{10}")) {
                throw new ApiError("PARAM_ERROR", "手机号格式不正确");
            }
            if (activity.getIntValue("valveStatus") != 0) {
                throw new ApiError("ENROLL_CLOSED", "报名已截止");
            }
            if (activity.getIntValue("endStatus") != 0) {
                throw new ApiError("ENROLLED", "您已报名");
            }
            JSONObject row = new JSONObject(true);
            row.put("activityId", activity.get("id"));
            row.put("userId", body.get("userId"));
            row.put("appUserName", name.trim());
            row.put("appUserPhone", body.get("appUserPhone"));
            row.put("communityId", body.get("communityId"));
            state.insert("activityEnrolments", row);
            return "报名成功";
        });
        // doorguard/deviceList {communityId, phone} (secure, list): the community's doors, for a
        // phone registered on one of its houses
        server.route("doorguard/deviceList", call -> {
            Object communityId = call.body().get("communityId");
            boolean resident = false;
            for (JSONObject holder : state.where("householders", "mobilephone", call.body().get("phone"))) {
                JSONObject house = state.find("houses", "id", holder.get("houseId"));
                resident |= house != null && State.same(house.get("communityId"), communityId);
            }
            JSONArray list = new JSONArray();
            for (JSONObject device : resident ? state.where("doorDevices", "communityId", communityId) : new ArrayList<JSONObject>()) {
                JSONObject item = new JSONObject(true);
                item.put("id", device.get("id"));
                item.put("name", device.get("name"));
                item.put("deviceCode", device.get("deviceCode"));
                list.add(item);
            }
            return list;
        });
        // doorguard/open {code, communityId}: commands the device; an offline device fails
        server.route("doorguard/open", call -> {
            JSONObject device = null;
            for (JSONObject row : state.where("doorDevices", "deviceCode", call.body().get("code"))) {
                if (State.same(row.get("communityId"), call.body().get("communityId"))) {
                    device = row;
                }
            }
            if (device == null) {
                throw new ApiError("NOT_EXIST", "设备不存在");
            }
            JSONObject command = new JSONObject(true);
            command.put("deviceCode", device.get("deviceCode"));
            command.put("communityId", device.get("communityId"));
            command.put("command", "open");
            command.put("opened", device.getBooleanValue("online"));
            state.insert("doorCommands", command);
            if (!device.getBooleanValue("online")) {
                throw new ApiError("DEVICE_OFFLINE", "设备离线，开锁失败");
            }
            return "开锁成功";
        });
    }
}
