package com.bririren.epbqrpay.jlpay.request;

/**
 * Queries an order by outTradeNo.
 */
public class OrderQueryRequest extends BaseRequest {
}
