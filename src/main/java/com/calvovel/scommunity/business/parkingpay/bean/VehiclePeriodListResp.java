/*
 * One payment record for a vehicle: how it was paid, when, and the amount. It is Serializable, so
 * Java serialization can write it whole.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 车辆的一条缴费记录
 */
public class VehiclePeriodListResp implements Serializable {
    private String payType;//支付方式
    /**
     * Kept as an unparsed string.
     */
    private String createTime;//缴费时间
    /**
     * BigDecimal avoids binary rounding of money values.
     */
    private BigDecimal price;//金额

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
