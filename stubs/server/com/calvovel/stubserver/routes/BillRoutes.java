/* Part of the stand-in server for the app's backend (test scope): the property bill routes (my bills,
 * the paged monthly bills of a house or fixed parking space, one bill) and the pay orders. Monthly
 * bills are the "billOrders" rows (orderStatus 0 unpaid, 1 paid) of a house (chargeType 0) or a
 * parking space (chargeType 1); a user's houses are the householders rows with role 0 (owner).
 * Pay orders ("billPayOrders") stay unpaid: payment is an outside service, and only a test's own
 * markPaid call does what it would do once paid. */
package com.calvovel.stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.stubserver.ApiError;
import com.calvovel.stubserver.RouteSet;
import com.calvovel.stubserver.State;
import com.calvovel.stubserver.StubServer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillRoutes implements RouteSet {

    /** What the payment service would do once paid (tests only): the pay order and what it covers become paid. */
    public static void markPaid(StubServer server, String payOrderNo) {
        State state = server.state();
        JSONObject payOrder = state.find("billPayOrders", "payOrderNo", payOrderNo);
        if (payOrder == null || payOrder.getIntValue("status") != 0) {
            throw new IllegalArgumentException("no unpaid pay order " + payOrderNo);
        }
        payOrder.put("status", 1);
        if (payOrder.getIntValue("vehicleId") > 0) {
            ParkingRoutes.renew(state, payOrder);
        }
        for (Object orderNo : payOrder.getJSONArray("chargeOrderNoList")) {
            state.find("billOrders", "orderNo", orderNo).put("orderStatus", 1);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject user(State state, Object userId) {
        JSONObject user = state.find("users", "id", userId);
        if (user == null) {
            throw new ApiError("USER_NOT_EXIST", "用户不存在");
        }
        return user;
    }

    /** Sum owed by the unpaid bills whose field equals id. */
    static BigDecimal arrears(State state, String field, Object id) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject order : unpaid(state, field, id)) {
            sum = sum.add(order.getBigDecimal("payMoney"));
        }
        return sum;
    }

    static List<JSONObject> unpaid(State state, String field, Object id) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : state.where("billOrders", field, id)) {
            if (order.getIntValue("orderStatus") == 0) {
                rows.add(order);
            }
        }
        return rows;
    }

    static String communityName(State state, Object communityId) {
        return state.find("communities", "id", communityId).getString("communityName");
    }

    /** The house if userId owns it, else null. */
    private static JSONObject ownedHouse(State state, Object userId, Object houseId) {
        for (JSONObject holder : state.where("householders", "userId", userId)) {
            if (holder.getIntValue("householderRole") == 0 && State.same(holder.get("houseId"), houseId)) {
                return state.find("houses", "id", houseId);
            }
        }
        return null;
    }

    /** The parking space if userId holds it, else null. */
    static JSONObject ownedSpace(State state, Object userId, Object parkingSpaceId) {
        JSONObject space = state.find("parkingSpaces", "id", parkingSpaceId);
        return space != null && State.same(space.get("userId"), userId) ? space : null;
    }

    @Override
    public void register(StubServer server) {
        State state = server.state();
        // user/bill {userId}: one entry per owned house (chargeType 0) and per fixed space (1) with what it owes
        server.route("user/bill", call -> {
            user(state, call.userId());
            JSONArray bills = new JSONArray();
            for (JSONObject holder : state.where("householders", "userId", call.userId())) {
                JSONObject house = ownedHouse(state, call.userId(), holder.get("houseId"));
                if (house != null) {
                    JSONObject bill = new JSONObject(true);
                    bill.put("chargeType", 0);
                    bill.put("houseId", house.get("id"));
                    bill.put("houseName", house.getString("houseNoDesc"));
                    bill.put("communityName", communityName(state, house.get("communityId")));
                    bill.put("payMoney", arrears(state, "houseId", house.get("id")));
                    bills.add(bill);
                }
            }
            for (JSONObject space : state.where("parkingSpaces", "userId", call.userId())) {
                JSONObject bill = ParkingRoutes.space(state, space);
                bill.put("chargeType", 1);
                bills.add(bill);
            }
            return bills;
        });
        // user/orders {userId, houseId | parkingSpaceId, pageNum, pageSize}: the bills, newest first, paged
        server.route("user/orders", call -> {
            JSONObject body = call.body();
            boolean isHouse = body.getIntValue("houseId") > 0;
            String field = isHouse ? "houseId" : "parkingSpaceId";
            Object id = body.get(field);
            JSONObject owned = isHouse ? ownedHouse(state, call.userId(), id) : ownedSpace(state, call.userId(), id);
            if (owned == null) {
                throw new ApiError("NO_PERMISSION", "无权查看该账单");
            }
            List<JSONObject> orders = state.where("billOrders", field, id);
            orders.sort((a, b) -> (b.getIntValue("orderYear") * 12 + b.getIntValue("orderMonth"))
                    - (a.getIntValue("orderYear") * 12 + a.getIntValue("orderMonth")));
            JSONArray dataList = new JSONArray();
            for (JSONObject order : State.page(orders, body.getIntValue("pageNum"), body.getIntValue("pageSize"))) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"orderNo", "orderYear", "orderMonth", "payMoney", "orderStatus"}) {
                    row.put(key, order.get(key));
                }
                dataList.add(row);
            }
            JSONObject page = new JSONObject(true);
            page.put("dataList", dataList);
            page.put("totalPage", State.totalPages(orders.size(), body.getIntValue("pageSize")));
            JSONObject reply = new JSONObject(true);
            reply.put("communityName", communityName(state, owned.get("communityId")));
            reply.put("houseName", owned.getString("houseNoDesc"));
            reply.put("payMoney", arrears(state, field, id));
            reply.put("orders", page);
            return reply;
        });
        // order/detail {orderNo}: one bill with its items and the house or space it belongs to
        server.route("order/detail", call -> {
            JSONObject order = state.find("billOrders", "orderNo", call.body().get("orderNo"));
            if (order == null) {
                throw new ApiError("ORDER_NOT_EXIST", "账单不存在");
            }
            JSONObject detail = new JSONObject(true);
            detail.putAll(order);
            JSONObject owner = order.getIntValue("chargeType") == 0 ? state.find("houses", "id", order.get("houseId"))
                    : state.find("parkingSpaces", "id", order.get("parkingSpaceId"));
            detail.put("communityName", communityName(state, owner.get("communityId")));
            detail.put("houseName", owner.getString("houseNoDesc"));
            detail.put("parkingName", owner.getString("parkingName"));
            detail.put("parkingSpaceNo", owner.getString("parkingSpaceNo"));
            return detail;
        });
        // pay/addChargeOrder {productName, chargeOrderNoList | houseId | parkingSpaceId, userId, count, price,
        // totalAmount}: an unpaid pay order for the user's unpaid bills named, or all those of the house or space
        server.route("pay/addChargeOrder", call -> {
            JSONObject body = call.body();
            user(state, call.userId());
            List<JSONObject> orders = new ArrayList<>();
            JSONArray orderNos = body.getJSONArray("chargeOrderNoList");
            if (orderNos != null && !orderNos.isEmpty()) {
                for (Object orderNo : orderNos) {
                    orders.addAll(unpaid(state, "orderNo", orderNo));
                }
            } else if (body.getIntValue("houseId") > 0 && ownedHouse(state, call.userId(), body.get("houseId")) != null) {
                orders.addAll(unpaid(state, "houseId", body.get("houseId")));
            } else if (body.getIntValue("parkingSpaceId") > 0 && ownedSpace(state, call.userId(), body.get("parkingSpaceId")) != null) {
                orders.addAll(unpaid(state, "parkingSpaceId", body.get("parkingSpaceId")));
            }
            if (orders.isEmpty()) {
                throw new ApiError("NO_UNPAID_ORDER", "没有需要缴纳的账单");
            }
            BigDecimal total = BigDecimal.ZERO;
            JSONArray covered = new JSONArray();
            for (JSONObject order : orders) {
                total = total.add(order.getBigDecimal("payMoney"));
                covered.add(order.getString("orderNo"));
            }
            JSONObject payOrder = newPayOrder(state, call.userId(), body.getString("productName"), total);
            payOrder.put("chargeOrderNoList", covered);
            return reply(payOrder);
        });
    }

    /** Stores a new unpaid pay order (chargeOrderNoList empty, vehicleId 0 until the caller sets them). */
    static JSONObject newPayOrder(State state, int userId, String productName, BigDecimal totalAmount) {
        JSONObject payOrder = new JSONObject(true);
        payOrder.put("payOrderNo", "PO" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%04d", state.next("billPayOrders")));
        payOrder.put("userId", userId);
        payOrder.put("productName", productName);
        payOrder.put("totalAmount", totalAmount);
        payOrder.put("status", 0);
        payOrder.put("chargeOrderNoList", new JSONArray());
        payOrder.put("vehicleId", 0);
        payOrder.put("createTime", now());
        return state.insert("billPayOrders", payOrder);
    }

    static JSONObject reply(JSONObject payOrder) {
        JSONObject reply = new JSONObject(true);
        reply.put("payOrderNo", payOrder.getString("payOrderNo"));
        return reply;
    }
}
