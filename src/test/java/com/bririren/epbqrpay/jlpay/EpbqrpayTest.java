/*
 * Runs each public Epbqrpay job (pay, cancel, refund and the two status queries) end to end
 * against the local JialianGateway, started once for the class. Each test checks both the map
 * returned to the caller and the pay-log entries it carries. The tests share the gateway's
 * in-memory orders, so each one uses its own document numbers to stay independent of run order.
 * The one test that removes a path restarts the gateway afterwards.
 */
package com.bririren.epbqrpay.jlpay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bririren.epbqrpay.jlpay.trans.MicroPayService;
import com.bririren.pst.entity.PosPayApiLog;
import com.sun.net.httpserver.HttpServer;
import gateway.JialianGateway;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Each job as the POS system calls it, against the stand-in gateway. */
class EpbqrpayTest {

    /**
     * Must match the host and port of the url in jialian.properties, since the gateway binds to
     * that port.
     */
    private static final String GATEWAY = "http://127.0.0.1:18080";
    private static final String AUTH_CODE = "283797001936304706";
    private static HttpServer gateway;

    @BeforeAll
    static void startGateway() throws Exception {
        gateway = new JialianGateway().start();
        System.setProperty("jialian.checkip", GATEWAY + "/checkip");
    }

    @AfterAll
    static void stopGateway() {
        gateway.stop(0);
    }

    /**
     * Fixes merchant, shop, terminal, Alipay and user, so each test varies only the document
     * number, amount, payment code and address.
     */
    private static Map<String, Object> pay(String docId, String money, String authCode, String ipAddr) {
        return Epbqrpay.pay("M1", "ORG", "S1", "T1", ipAddr, docId, Epbqrpay.PAYTYPE_ALIPAY, new BigDecimal(money),
                authCode, "fish", "U1");
    }

    /**
     * Fails unless the result carries exactly one log entry, then returns that entry.
     */
    private static PosPayApiLog onlyLog(Map<String, Object> result) {
        @SuppressWarnings("unchecked")
        List<PosPayApiLog> log = (List<PosPayApiLog>) result.get(Epbqrpay.PAYLOG);
        assertEquals(1, log.size());
        return log.get(0);
    }

    @Test
    void paidPayReturnsOkWithItsLogEntry() {
        Map<String, Object> result = pay("P1", "12.34", AUTH_CODE, "10.0.0.8");
        assertEquals("OK", result.get(Epbqrpay.MSG_ID));
        PosPayApiLog log = onlyLog(result);
        // For a paid pay the log holds vendor J, method A and status A. They are compared as one
        // string so a failure shows all three.
        assertEquals("J A A", log.getApiVendorType() + " " + log.getApiMethod() + " " + log.getStatus());
        assertEquals(new BigDecimal("12.34"), log.getTransactionAmt());
        // 12.34 must leave as whole fen, 1234, in the logged request JSON.
        assertTrue(log.getRequestData().contains("\"totalFee\":\"1234\""));
        assertEquals("2", Epbqrpay.queryStatus("M1", "ORG", "P1"));
    }

    @Test
    void payWithoutAddressSendsTheLookedUpOne() throws Exception {
        assertEquals("127.0.0.1", Epbqrpay.getInternetIp());
        Map<String, Object> result = pay("P2", "1", AUTH_CODE, "");
        assertEquals("OK", result.get(Epbqrpay.MSG_ID));
        assertTrue(onlyLog(result).getRequestData().contains("\"mchCreateIp\":\"127.0.0.1\""));
    }

    @Test
    void refusedPayFailsWithTheGatewayMessage() {
        Map<String, Object> result = pay("P3", "1", "12345", "10.0.0.8");
        assertEquals("FAIL", result.get(Epbqrpay.MSG_ID));
        assertEquals("交易失败-付款码无效", result.get(Epbqrpay.MSG));
        // A refused pay is logged with status C.
        assertEquals('C', (char) onlyLog(result).getStatus());
    }

    @Test
    void waitingPayIsQueriedThenCancelled() {
        // 1000.01 is 100001 fen, over the gateway's default limit of 100000, so the pay waits.
        // Status 4 afterwards shows Epbqrpay cancelled it.
        Map<String, Object> result = pay("P4", "1000.01", AUTH_CODE, "10.0.0.8");
        assertEquals("FAIL", result.get(Epbqrpay.MSG_ID));
        assertEquals("交易失败-成功(撤销)", result.get(Epbqrpay.MSG));
        assertEquals("4", Epbqrpay.queryStatus("M1", "ORG", "P4"));
    }

    @Test
    void waitingPayIsCancelledWhenItsQueriesFail() throws Exception {
        // Removing the channel-query path makes those queries fail, and the waiting pay must still
        // end cancelled.
        gateway.removeContext("/orderchnquery");
        try {
            Map<String, Object> result = pay("P9", "1000.01", AUTH_CODE, "10.0.0.8");
            assertEquals("交易失败-成功(撤销)", result.get(Epbqrpay.MSG));
            assertEquals("4", Epbqrpay.queryStatus("M1", "ORG", "P9"));
        } finally {
            // Restarts on the same port so later tests find every path again. The new instance
            // also starts with no orders.
            gateway.stop(0);
            gateway = new JialianGateway().start();
        }
    }

    @Test
    void cancelReversesAPaidOrder() {
        pay("P5", "3", AUTH_CODE, "10.0.0.8");
        BigDecimal money = new BigDecimal("3");
        // A cancel's status is the gateway's answer about the cancel: 2 when the reversal is done,
        // 4 when the order was already cancelled, and 3 when order X does not exist.
        assertEquals("2", Epbqrpay.cancel("M1", "ORG", "10.0.0.8", "P5-1", "P5", "alipay", money).get("status"));
        assertEquals("4", Epbqrpay.queryStatus("M1", "ORG", "P5"));
        assertEquals("4", Epbqrpay.cancel("M1", "ORG", "10.0.0.8", "P5-2", "P5", "alipay", money).get("status"));
        assertEquals("3", Epbqrpay.cancel("M1", "ORG", "10.0.0.8", "X-1", "X", "alipay", money).get("status"));
        // An unknown order gives a null status rather than an exception.
        assertNull(Epbqrpay.chnQueryStatus("M1", "ORG", "X"));
    }

    @Test
    void refundUpToWhatWasPaid() {
        pay("P6", "12.34", AUTH_CODE, "10.0.0.8");
        Map<String, Object> refunded = Epbqrpay.refund("M1", "ORG", "10.0.0.8", "R6", "P6", "alipay",
                new BigDecimal("5"), "U1");
        assertEquals("OK", refunded.get(Epbqrpay.MSG_ID));
        assertEquals("B B", onlyLog(refunded).getApiMethod() + " " + onlyLog(refunded).getStatus());
        // 5 of 12.34 already refunded leaves 7.34, so a further refund of 8 is refused.
        Map<String, Object> refused = Epbqrpay.refund("M1", "ORG", "10.0.0.8", "R7", "P6", "alipay",
                new BigDecimal("8"), "U1");
        assertEquals("FAIL", refused.get(Epbqrpay.MSG_ID));
        assertEquals("退款失败-退款金额超过可退金额", refused.get(Epbqrpay.MSG));
        assertEquals("B C", onlyLog(refused).getApiMethod() + " " + onlyLog(refused).getStatus());
        // After a refund, the paid order's status reads 5.
        assertEquals("5", Epbqrpay.chnQueryStatus("M1", "ORG", "P6"));
    }

    @Test
    void microPayServiceSendsItsSample() {
        MicroPayService.main(new String[0]);
        // The sample's merchant values and fixed order number are queried here and must show as
        // paid.
        assertEquals("2", Epbqrpay.queryStatus("YOUR_MCH_ID", "YOUR_ORG_CODE", "20190729110736001"));
    }

    @Test
    void requestWithAForeignSignatureIsRefused() throws Exception {
        // Posts straight to the gateway, bypassing TransExecuteService, with a sign the merchant's
        // key did not produce.
        HttpURLConnection connection = (HttpURLConnection) new URL(GATEWAY + "/micropayasyn").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"mchId\":\"M1\",\"orgCode\":\"ORG\",\"nonceStr\":\"1\",\"outTradeNo\":\"P8\",\"payType\":"
                    + "\"alipay\",\"totalFee\":\"1\",\"authCode\":\"" + AUTH_CODE + "\",\"sign\":\"c2lnbg==\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = JSON.parseObject(connection.getInputStream(), StandardCharsets.UTF_8, JSONObject.class);
        assertEquals("91", answer.getString("retCode"));
        assertNull(answer.getString("status"));
        // The refused request must leave no order behind.
        assertNull(Epbqrpay.queryStatus("M1", "ORG", "P8"));
    }
}
