/*
 * Holds the parameters of a payment order request: what is paid for, quantity, unit price and
 * total amount. The target is given as a house id, a parking space id or a list of bill numbers.
 * Those three targets are nullable and stay null until set. totalAmount is not computed from count
 * and price here; the caller supplies both.
 */
package com.calvovel.scommunity.business.bill.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提交缴费订单的请求参数：houseId、parkingSpaceId、chargeOrderNoList 每次只设其一，未设的不发送
 */
public class AddChargeOrderReq {
    private String productName;//商品名称
    /**
     * A boxed Integer left null until set. The setter takes a primitive int, so once set it can no
     * longer be null.
     */
    private Integer houseId;//房屋id
    /**
     * Same rule as houseId: null until set, then never null.
     */
    private Integer parkingSpaceId;//车位id
    /**
     * Stored by reference by its setter.
     */
    private List<String> chargeOrderNoList;//账单编号列表
    private int userId;//用户id
    private int count;//数量
    /**
     * BigDecimal keeps decimal amounts exact, which double cannot do for values such as 0.1.
     */
    private BigDecimal price;//单价
    /**
     * Not checked against count × price here.
     */
    private BigDecimal totalAmount;//总金额

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public Integer getParkingSpaceId() {
        return parkingSpaceId;
    }

    public void setParkingSpaceId(int parkingSpaceId) {
        this.parkingSpaceId = parkingSpaceId;
    }

    public List<String> getChargeOrderNoList() {
        return chargeOrderNoList;
    }

    public void setChargeOrderNoList(List<String> chargeOrderNoList) {
        this.chargeOrderNoList = chargeOrderNoList;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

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

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
