package com.bririren.epbqrpay.jlpay.request;

/**
 * Refunds totalFee (in fen) of the order oriOutTradeNo; outTradeNo is the refund's own number.
 */
public class RefundRequest extends CancelRequest {
}
