package com.bririren.epbqrpay.jlpay.response;

/**
 * The answer to a MicroPayAsynRequest.
 */
public class MicropayAsynResponse extends BaseResponse {
}
