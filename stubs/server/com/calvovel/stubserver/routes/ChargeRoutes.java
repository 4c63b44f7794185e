/* Part of the stand-in server for the app's backend (test scope): EV charging (chargePile/*).
 * It also plays the chargers, devices the server commands: a start command is recorded in
 * chargerCommands, the connector is busy, and after START_DELAY_MS of server time the vehicle is
 * charging (status 2) or, for a connector whose vehicle refuses, the order fails (status 5). While
 * charging, energy, state of charge and fees grow with the server's clock until the battery is full;
 * a stop command ends the order (status 4) with its fees: unpaid (payFlag 0, with a payOrderNo) or
 * free (-1). Running orders carry payFlag -2. Payment stays unpaid: only markPaid (a test's own call)
 * marks an order paid. The server's clock is real time unless a test sets it (setClock). */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChargeRoutes implements RouteSet {

    /** Time from the start command until the vehicle charges (or refuses). */
    public static final long START_DELAY_MS = 5000;
    private static final String CLOCK = "charge:clock";

    /** The server's clock: real time, or where a test set it. */
    static long now(State state) {
        Object clock = state.settings.get(CLOCK);
        return clock == null ? System.currentTimeMillis() : (Long) clock;
    }

    /** Sets the server's clock to millis, where it stays until set again (tests). */
    public static void setClock(StubServer server, long millis) {
        server.state().settings.put(CLOCK, millis);
    }

    /** What the payment service would do once paid (tests only): the unpaid order of payOrderNo becomes paid. */
    public static void markPaid(StubServer server, String payOrderNo) {
        JSONObject order = server.state().find("chargeOrders", "payOrderNo", payOrderNo);
        if (order == null || order.getIntValue("payFlag") != 0) {
            throw new IllegalArgumentException("no unpaid charge order " + payOrderNo);
        }
        order.put("payFlag", 1);
        order.put("updateTime", format(now(server.state())));
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static JSONObject connector(State state, Object connectorId) {
        JSONObject connector = state.find("chargeConnectors", "connectorId", connectorId);
        if (connector == null) {
            throw new ApiError("CONNECTOR_NOT_EXIST", "充电桩不存在");
        }
        return connector;
    }

    private static String connectorStatusDesc(int status) {
        switch (status) {
            case 0:
                return "离线";
            case 1:
                return "未插枪";
            case 2:
                return "空闲";
            case 3:
                return "充电中";
            case 4:
                return "占用中";
            default:
                return "故障";
        }
    }

    private static String orderStatusDesc(int status) {
        switch (status) {
            case 0:
                return "等待启动";
            case 1:
                return "启动中";
            case 2:
                return "充电中";
            case 3:
                return "停止中";
            case 4:
                return "已结束";
            default:
                return "启动失败";
        }
    }

    private static void setStatus(JSONObject order, int status) {
        order.put("status", status);
        order.put("statusDesc", orderStatusDesc(status));
    }

    /** Brings a running order up to the server's clock: started or refused, then its figures. */
    private static void advance(State state, JSONObject order) {
        int status = order.getIntValue("status");
        if (status > 3) {
            return;
        }
        long now = now(state);
        JSONObject connector = connector(state, order.get("connectorId"));
        if (status < 2 && now - order.getLongValue("createMillis") >= START_DELAY_MS) {
            long at = order.getLongValue("createMillis") + START_DELAY_MS;
            if (connector.getBooleanValue("vehicleRefuses")) {
                setStatus(order, 5);
                order.put("payFlag", -1);
                order.put("stopReason", 3);
                order.put("stopReasonDesc", "车辆拒绝充电");
                order.put("endTime", format(at));
                connector.put("status", 2);
                return;
            }
            setStatus(order, 2);
            order.put("startMillis", at);
            order.put("startTime", format(at));
        }
        figures(order, connector, now);
    }

    /** Energy, state of charge and fees from the charge start until millis (capped at a full battery). */
    private static void figures(JSONObject order, JSONObject connector, long millis) {
        double energy = 0;
        boolean full = false;
        if (order.getIntValue("status") >= 2 && order.get("startMillis") != null) {
            double battery = order.getDoubleValue("batteryKwh");
            double room = battery * (100 - order.getDoubleValue("startSoc")) / 100;
            energy = connector.getDoubleValue("power") * Math.max(0, millis - order.getLongValue("startMillis")) / 3600000d;
            if (energy >= room) {
                energy = room;
                full = true;
            }
            order.put("soc", String.format(Locale.US, "%.0f", order.getDoubleValue("startSoc") + energy / battery * 100));
        }
        double voltage = connector.getDoubleValue("voltage");
        boolean flowing = order.getIntValue("status") == 2 && !full;
        order.put("voltageA", flowing ? String.format(Locale.US, "%.1f", voltage) : "0.0");
        order.put("currentA", flowing ? String.format(Locale.US, "%.1f", connector.getDoubleValue("power") * 1000 / voltage) : "0.0");
        double elec = energy * connector.getDoubleValue("elecPrice");
        double service = energy * connector.getDoubleValue("servicePrice");
        order.put("totalPower", String.format(Locale.US, "%.2f", energy));
        order.put("totalElecMoney", money(elec));
        order.put("totalServiceMoney", money(service));
        order.put("totalMoney", money(Double.parseDouble(money(elec)) + Double.parseDouble(money(service))));
        order.put("elecPrice", money(connector.getDoubleValue("elecPrice")));
        order.put("servicePrice", money(connector.getDoubleValue("servicePrice")));
    }

    private static JSONObject command(State state, String command, JSONObject order) {
        JSONObject row = new JSONObject(true);
        row.put("connectorId", order.get("connectorId"));
        row.put("command", command);
        row.put("startChargeSeq", order.get("startChargeSeq"));
        row.put("time", format(now(state)));
        return state.insert("chargerCommands", row);
    }

    /** The order as ChargeOrderInfoResp / ChargeOrderPageRespList. */
    private static JSONObject orderDto(JSONObject order) {
        JSONObject dto = new JSONObject(true);
        for (String field : new String[]{"communityId", "communityName", "connectorId", "createTime", "startTime",
                "endTime", "payFlag", "payOrderNo", "startChargeSeq", "status", "statusDesc", "stopReason",
                "stopReasonDesc", "totalPower", "totalElecMoney", "elecPrice", "totalServiceMoney", "servicePrice",
                "totalMoney", "updateTime", "userId"}) {
            dto.put(field, order.get(field));
        }
        return dto;
    }

    private static JSONObject userOrder(State state, JSONObject body) {
        JSONObject order = state.find("chargeOrders", "startChargeSeq", body.get("startChargeSeq"));
        if (order == null || !State.same(order.get("userId"), body.get("userId"))) {
            throw new ApiError("ORDER_NOT_EXIST", "订单不存在");
        }
        advance(state, order);
        return order;
    }

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // a seeded running order gives how many minutes it has been charging
        for (Object row : state.table("chargeOrders")) {
            JSONObject order = (JSONObject) row;
            long created = order.get("minutesAgo") != null ? now(state) - order.getLongValue("minutesAgo") * 60000 - START_DELAY_MS
                    : parse(order.getString("createTime"));
            order.remove("minutesAgo");
            order.put("createMillis", created);
            order.put("createTime", format(created));
            if (order.getIntValue("status") >= 2) {
                order.put("startMillis", created + START_DELAY_MS);
                order.put("startTime", format(created + START_DELAY_MS));
            }
            if (order.get("endMinutes") != null) {
                long end = created + START_DELAY_MS + order.getLongValue("endMinutes") * 60000;
                order.remove("endMinutes");
                figures(order, connector(state, order.get("connectorId")), end);
                order.put("endTime", format(end));
            }
            order.put("updateTime", order.getString(order.get("endTime") != null ? "endTime" : "createTime"));
            setStatus(order, order.getIntValue("status"));
        }

        // chargePile/connectorInfo {connectorId}: the connector and its community
        server.route("chargePile/connectorInfo", call -> {
            JSONObject connector = connector(state, call.body().get("connectorId"));
            JSONObject dto = new JSONObject(true);
            dto.putAll(connector);
            for (String device : new String[]{"voltage", "elecPrice", "servicePrice", "vehicleRefuses"}) {
                dto.remove(device);
            }
            JSONObject community = state.find("communities", "id", connector.get("communityId"));
            dto.put("communityName", community == null ? null : community.get("communityName"));
            dto.put("statusDesc", connectorStatusDesc(connector.getIntValue("status")));
            return dto;
        });

        // chargePile/startCharge {userId, connectorId, qrcode}: a new order; the charger gets the start command
        server.route("chargePile/startCharge", call -> {
            JSONObject body = call.body();
            if (state.find("users", "id", call.userId()) == null) {
                throw new ApiError("USER_NOT_EXIST", "用户不存在");
            }
            JSONObject connector = connector(state, body.get("connectorId"));
            if (connector.getIntValue("status") != 2) {
                throw new ApiError("CONNECTOR_UNAVAILABLE", "充电桩" + connectorStatusDesc(connector.getIntValue("status")) + "，无法启动");
            }
            for (JSONObject other : state.where("chargeOrders", "userId", call.userId())) {
                advance(state, other);
                if (other.getIntValue("status") <= 3 || other.getIntValue("payFlag") == 0) {
                    throw new ApiError("ORDER_UNFINISHED", "您有未完成的充电订单");
                }
            }
            long now = now(state);
            JSONObject order = new JSONObject(true);
            order.put("userId", call.userId());
            order.put("connectorId", connector.get("connectorId"));
            order.put("communityId", connector.get("communityId"));
            JSONObject community = state.find("communities", "id", connector.get("communityId"));
            order.put("communityName", community == null ? null : community.get("communityName"));
            order.put("startChargeSeq", "CS" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(now))
                    + String.format(Locale.US, "%04d", state.next("chargeSeq")));
            order.put("createMillis", now);
            order.put("createTime", format(now));
            order.put("startTime", format(now));
            order.put("updateTime", format(now));
            order.put("payFlag", -2);
            // Every order gets a 50 kWh battery at 20%, so figures() stops adding energy at 50 ×
            // (100 − 20) / 100 = 40 kWh. A real charge's battery size and starting level come from
            // the vehicle.
            order.put("batteryKwh", 50);
            order.put("startSoc", 20);
            setStatus(order, 0);
            figures(order, connector, now);
            state.insert("chargeOrders", order);
            command(state, "start", order);
            connector.put("status", 3);
            JSONObject reply = new JSONObject(true);
            reply.put("startChargeSeq", order.get("startChargeSeq"));
            return reply;
        });

        // chargePile/chargeStatus {startChargeSeq}: live figures of the charge
        server.route("chargePile/chargeStatus", call -> {
            JSONObject order = state.find("chargeOrders", "startChargeSeq", call.body().get("startChargeSeq"));
            if (order == null) {
                throw new ApiError("ORDER_NOT_EXIST", "订单不存在");
            }
            advance(state, order);
            JSONObject connector = connector(state, order.get("connectorId"));
            JSONObject dto = new JSONObject(true);
            for (String field : new String[]{"communityId", "communityName", "connectorId", "createTime", "startTime",
                    "endTime", "startChargeSeq", "totalPower", "totalMoney", "voltageA", "currentA"}) {
                dto.put(field, order.get(field));
            }
            dto.put("soc", connector.getBooleanValue("reportsSoc") && order.get("soc") != null ? order.get("soc") : "");
            dto.put("elecMoney", order.get("totalElecMoney"));
            dto.put("serviceMoney", order.get("totalServiceMoney"));
            dto.put("startChargeSeqStat", order.get("status"));
            dto.put("startChargeSeqStatDesc", order.get("statusDesc"));
            dto.put("connectorStatus", connector.get("status"));
            dto.put("connectorStatusDesc", connectorStatusDesc(connector.getIntValue("status")));
            return dto;
        });

        // chargePile/stopCharge {connectorId, userId, startChargeSeq}: the charger gets the stop command; the order ends with its fees
        server.route("chargePile/stopCharge", call -> {
            JSONObject order = userOrder(state, call.body());
            if (!State.same(order.get("connectorId"), call.body().get("connectorId"))) {
                throw new ApiError("ORDER_NOT_EXIST", "订单不存在");
            }
            if (order.getIntValue("status") > 3) {
                throw new ApiError("ORDER_FINISHED", "订单已结束");
            }
            long now = now(state);
            JSONObject connector = connector(state, order.get("connectorId"));
            command(state, "stop", order);
            figures(order, connector, now);
            setStatus(order, 4);
            order.put("stopReason", 1);
            order.put("stopReasonDesc", "用户结束充电");
            order.put("endTime", format(now));
            order.put("updateTime", format(now));
            if (Double.parseDouble(order.getString("totalMoney")) > 0) {
                order.put("payFlag", 0);
                order.put("payOrderNo", "CP" + order.getString("startChargeSeq").substring(2));
            } else {
                order.put("payFlag", -1);
            }
            order.put("voltageA", "0.0");
            order.put("currentA", "0.0");
            connector.put("status", 2);
            return "结束成功";
        });

        // chargePile/chargeOrderPage {pageNum, pageSize, userId, orderStatus?, payFlag?}: the user's orders,
        // newest first; orderStatus 2 = running (0-3), payFlag 0 unpaid / 1 paid; both = running or unpaid
        server.route("chargePile/chargeOrderPage", call -> {
            JSONObject body = call.body();
            Integer orderStatus = body.getInteger("orderStatus");
            Integer payFlag = body.getInteger("payFlag");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : state.where("chargeOrders", "userId", body.get("userId"))) {
                advance(state, order);
                boolean running = order.getIntValue("status") <= 3;
                boolean payMatch = payFlag != null && order.getIntValue("payFlag") == payFlag;
                boolean keep;
                if (orderStatus != null && payFlag != null) {
                    keep = running || payMatch;
                } else if (orderStatus != null) {
                    keep = orderStatus == 2 ? running : order.getIntValue("status") == orderStatus;
                } else {
                    keep = payFlag == null || payMatch;
                }
                if (keep) {
                    rows.add(order);
                }
            }
            rows.sort((a, b) -> {
                int byTime = b.getString("createTime").compareTo(a.getString("createTime"));
                return byTime != 0 ? byTime : b.getIntValue("id") - a.getIntValue("id");
            });
            int pageNum = Math.max(1, body.getIntValue("pageNum"));
            int pageSize = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 20;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject order : State.page(rows, pageNum, pageSize)) {
                list.add(orderDto(order));
            }
            JSONObject reply = new JSONObject(true);
            reply.put("pageNum", pageNum);
            reply.put("pageSize", pageSize);
            reply.put("total", rows.size());
            reply.put("totalPage", State.totalPages(rows.size(), pageSize));
            reply.put("dataList", list);
            return reply;
        });

        // chargePile/chargeOrderInfo {userId, startChargeSeq}: one of the user's orders
        server.route("chargePile/chargeOrderInfo", call -> orderDto(userOrder(state, call.body())));
    }
}
