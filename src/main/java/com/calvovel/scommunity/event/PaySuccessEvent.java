package com.calvovel.scommunity.event;

/**
 * description:支付成功事件（EventBus），PayH5支付成功后发出，ChargeRecordDetail接收
 */
public class PaySuccessEvent {
}
