/*
 * Parameters for creating a monthly order for one of a user's vehicles, sent as plain properties
 * with no derived values or checks.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

import java.math.BigDecimal;

/**
 * 创建包月订单的请求参数
 */
public class AddPeriodVehicleOrderReq {
    private int count;//月数
    private BigDecimal price;//月单价
    private String productName;//商品名称
    /**
     * Held as a String while price is a BigDecimal. Nothing here keeps it equal to count times
     * price, so the caller must set both consistently: count 3 at price 100 gives 300.
     */
    private String totalAmount;//总金额
    private int userId;//用户id
    private int vehicleId;//车辆id

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }
}
