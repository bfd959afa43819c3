package com.bririren.epbqrpay.jlpay.response;

/**
 * The answer to a CancelRequest or a RefundRequest.
 */
public class CancelResponse extends BaseResponse {
}
