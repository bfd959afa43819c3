package com.bririren.epbqrpay.jlpay.request;

/**
 * Queries an order by outTradeNo through the payment channel.
 */
public class OrderChnQueryRequest extends BaseRequest {
}
