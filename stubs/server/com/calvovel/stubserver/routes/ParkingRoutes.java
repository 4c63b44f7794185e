/* Part of the stand-in server for the app's backend (test scope): the parking routes (the user's
 * vehicles and their parking cards, a vehicle's detail with its payment records, the monthly-card
 * rule, monthly renewal orders, the user's fixed parking spaces). Vehicles are the "vehicles" rows
 * (chargeRule PERIOD monthly card, FIXED fixed space, ADMIN admin card); a card is NORMAL until its
 * endDate has passed, then OVERDUE. A fixed space's arrears are its unpaid bills (see BillRoutes). */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class ParkingRoutes implements RouteSet {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A paid renewal: count months from the card's end (or from today once expired), and a payment record. */
    static void renew(State state, JSONObject payOrder) {
        JSONObject vehicle = state.find("vehicles", "id", payOrder.get("vehicleId"));
        LocalDateTime end = LocalDateTime.parse(vehicle.getString("endDate"), TIME);
        if (end.isBefore(LocalDateTime.now())) {
            vehicle.put("startDate", LocalDate.now().atStartOfDay().format(TIME));
            end = LocalDate.now().atTime(23, 59, 59);
        }
        vehicle.put("endDate", end.plusMonths(payOrder.getIntValue("count")).format(TIME));
        JSONObject record = new JSONObject(true);
        record.put("vehicleId", vehicle.get("id"));
        record.put("payType", "WXPAY");
        record.put("createTime", BillRoutes.now());
        record.put("price", payOrder.getBigDecimal("totalAmount"));
        state.insert("vehicleChargeRecords", record);
    }

    /** A fixed space as user/bill and user/parkingSpaces show it. */
    static JSONObject space(State state, JSONObject space) {
        JSONObject reply = new JSONObject(true);
        reply.put("parkingSpaceId", space.get("id"));
        reply.put("parkingName", space.getString("parkingName"));
        reply.put("parkingSpaceNo", space.getString("parkingSpaceNo"));
        reply.put("communityName", BillRoutes.communityName(state, space.get("communityId")));
        reply.put("payMoney", BillRoutes.arrears(state, "parkingSpaceId", space.get("id")));
        return reply;
    }

    /** The vehicle as the list and the detail show it, with its card (vehiclePark). */
    private static JSONObject vehicle(State state, JSONObject vehicle) {
        JSONObject park = new JSONObject(true);
        park.put("vehicleId", vehicle.get("id"));
        for (String key : new String[]{"chargeRule", "chargeRuleId", "startDate", "endDate", "parkNames"}) {
            park.put(key, vehicle.get(key));
        }
        boolean expired = LocalDateTime.parse(vehicle.getString("endDate"), TIME).isBefore(LocalDateTime.now());
        park.put("status", expired ? "OVERDUE" : "NORMAL");
        JSONObject space = state.find("parkingSpaces", "id", vehicle.get("parkingSpaceId"));
        if (space != null) {
            park.put("parkingSpaceId", space.get("id"));
            park.put("parkingName", space.getString("parkingName"));
            park.put("parkingSpaceNo", space.getString("parkingSpaceNo"));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("id", vehicle.get("id"));
        reply.put("plateNumber", vehicle.getString("plateNumber"));
        reply.put("communityName", BillRoutes.communityName(state, vehicle.get("communityId")));
        reply.put("payMoney", space == null ? BigDecimal.ZERO : BillRoutes.arrears(state, "parkingSpaceId", space.get("id")));
        reply.put("vehiclePark", park);
        return reply;
    }

    private static JSONObject rule(State state, Object chargeRuleId) {
        JSONObject rule = state.find("parkingRules", "id", chargeRuleId);
        if (rule == null) {
            throw new ApiError("RULE_NOT_EXIST", "收费规则不存在");
        }
        return rule;
    }

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // app/vehicle/list {userId}: the user's vehicles with their cards
        server.route("app/vehicle/list", call -> {
            BillRoutes.user(state, call.userId());
            JSONArray list = new JSONArray();
            for (JSONObject vehicle : state.where("vehicles", "userId", call.userId())) {
                list.add(vehicle(state, vehicle));
            }
            return list;
        });
        // app/vehicle/detail {vehicleId}: {vehicle, chargeRecords newest first}
        server.route("app/vehicle/detail", call -> {
            JSONObject vehicle = state.find("vehicles", "id", call.body().get("vehicleId"));
            if (vehicle == null) {
                throw new ApiError("VEHICLE_NOT_EXIST", "车辆不存在");
            }
            List<JSONObject> records = state.where("vehicleChargeRecords", "vehicleId", vehicle.get("id"));
            records.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            JSONObject reply = new JSONObject(true);
            reply.put("vehicle", vehicle(state, vehicle));
            reply.put("chargeRecords", records);
            return reply;
        });
        // app/vehicle/getPeriodRule {chargeRuleId}: {amount} a month
        server.route("app/vehicle/getPeriodRule", call -> {
            JSONObject reply = new JSONObject(true);
            reply.put("amount", rule(state, call.body().get("chargeRuleId")).getBigDecimal("amount"));
            return reply;
        });
        // pay/addPeriodVehicleOrder {count, price, productName, totalAmount, userId, vehicleId}: an unpaid
        // renewal of the user's monthly card for count months at the rule's price
        server.route("pay/addPeriodVehicleOrder", call -> {
            JSONObject body = call.body();
            JSONObject vehicle = state.find("vehicles", "id", body.get("vehicleId"));
            if (vehicle == null || !State.same(vehicle.get("userId"), call.userId()) || !"PERIOD".equals(vehicle.getString("chargeRule"))) {
                throw new ApiError("VEHICLE_NOT_EXIST", "车辆不存在");
            }
            int count = body.getIntValue("count");
            if (count <= 0) {
                throw new ApiError("PARAM_ERROR", "续期月数错误");
            }
            BigDecimal total = rule(state, vehicle.get("chargeRuleId")).getBigDecimal("amount").multiply(new BigDecimal(count));
            JSONObject payOrder = BillRoutes.newPayOrder(state, call.userId(), body.getString("productName"), total);
            payOrder.put("vehicleId", vehicle.get("id"));
            payOrder.put("count", count);
            return BillRoutes.reply(payOrder);
        });
        // user/parkingSpaces {userId}: the user's fixed spaces with what each owes
        server.route("user/parkingSpaces", call -> {
            BillRoutes.user(state, call.userId());
            JSONArray list = new JSONArray();
            for (JSONObject space : state.where("parkingSpaces", "userId", call.userId())) {
                list.add(space(state, space));
            }
            return list;
        });
    }
}
