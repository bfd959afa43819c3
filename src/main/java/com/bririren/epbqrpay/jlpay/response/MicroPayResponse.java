package com.bririren.epbqrpay.jlpay.response;

/**
 * The answer to a MicroPayRequest.
 */
public class MicroPayResponse extends BaseResponse {
}
