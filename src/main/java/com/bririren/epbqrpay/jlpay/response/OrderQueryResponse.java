package com.bririren.epbqrpay.jlpay.response;

/**
 * The answer to an OrderQueryRequest.
 */
public class OrderQueryResponse extends BaseResponse {
}
