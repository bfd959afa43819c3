package com.bririren.epbqrpay.jlpay.response;

/**
 * The answer to an OrderChnQueryRequest.
 */
public class OrderChnQueryResponse extends BaseResponse {
}
