/*
 * One renewal option shown on the renewal page and kept only on the client. It pairs a display
 * duration with month count, unit price, total and a selection flag.
 */
package com.calvovel.scommunity.business.parkingpay.bean;

import java.math.BigDecimal;

/**
 * 续期页面上的一个选项（只在本地使用）
 */
public class PeriodRule {
    private String time;//时长
    /**
     * Stored apart from count and price, and nothing here computes it, so whoever builds the
     * option sets it: count 6 at price 50 gives 300.
     */
    private BigDecimal amount;//总金额
    private boolean select;//是否选中
    private int count;//月数
    private BigDecimal price;//月单价

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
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
}
