/*
 * Stand-in for the payment vendor's gateway (a server that can't be had here), for runs and tests
 * on this machine only. It listens on 127.0.0.1 at the port of the url in jialian.properties, at the
 * paths named there, checks each request's RSA256 signature with the merchant's public key, keeps
 * its orders in memory by outTradeNo and computes every answer from the request and those orders.
 * It also stands in for the public address lookup: /checkip answers with the caller's address.
 */
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bririren.epbqrpay.jlpay.service.TransExecuteService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class JialianGateway {

    /** The public half of the merchant's key in jialian.properties. */
    private static final String MERCHANT_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuszg2WCk/ey7ZiqNqAHliQ7eRIB9O9mAglH4HXB9+W19OWwdeeAU9K8Zrjd4DTmH6jYwAVjEHLqRz71u1+i+rDHwDNo+Tzs4PHZHJqPe4JL5Ssu0Xo6j2yXsrUB0R0Q6spZkb9y7bldG5CxGs2V13P4pRlLiVRtiApWVk/JTjwEzg/I2Uvsub17PEmobp9RIEZ0o9BodCUUUuPGs2c/lUFUzqBVznUneT9+H26iBpIXtxu/2/bnt0gOiK/b0ld4SC5E2TeOTgN4HAdeY7zLxmiKHRKgJySAjjUBVbf//yXzHkP5Cg7OcpJ7tolU2dFtu+GWnQsdZ+0eunTF0j5G7nQIDAQAB";
    /** A pay of more fen than this waits for the customer's password (-Djialian.passwordFreeLimit). */
    private static final long PASSWORD_FREE_LIMIT = Long.getLong("jialian.passwordFreeLimit", 100000L);
    private static final String[] KINDS = {"MicroPayRequest", "MicroPayAsynRequest", "CancelRequest", "RefundRequest",
            "OrderQueryRequest", "OrderChnQueryRequest"};
    private static final String[] PAY_FIELDS = {"mchId", "orgCode", "nonceStr", "outTradeNo", "payType", "totalFee",
            "authCode"};
    private static final String WAITING = "1", SUCCESS = "2", FAILED = "3", CANCELLED = "4", REFUNDED = "5";
    private static final String OK = "00";

    private static class Order {
        String status;
        long fee;
        long refunded;
    }

    /** Pays by outTradeNo. */
    private final Map<String, Order> orders = new HashMap<String, Order>();
    /** The status of each refund, by the refund's own outTradeNo. */
    private final Map<String, String> refunds = new HashMap<String, String>();

    public static void main(String[] args) throws Exception {
        HttpServer server = new JialianGateway().start();
        System.out.println("jialian gateway stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the stand-in; the caller stops the server it returns. */
    public HttpServer start() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = JialianGateway.class.getResourceAsStream("/jialian.properties")) {
            settings.load(in);
        }
        int port = new URL(settings.getProperty("url")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (final String kind : KINDS) {
            server.createContext(settings.getProperty(kind), exchange -> reply(exchange,
                    handle(kind, JSON.parseObject(exchange.getRequestBody(), StandardCharsets.UTF_8, JSONObject.class))
                            .toJSONString()));
        }
        server.createContext("/checkip",
                exchange -> reply(exchange, exchange.getRemoteAddress().getAddress().getHostAddress() + "\n"));
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject handle(String kind, JSONObject request) {
        if (!signedByMerchant(request)) {
            return answer(null, "91", "签名验证失败");
        }
        String outTradeNo = request.getString("outTradeNo");
        switch (kind) {
        case "MicroPayRequest":
        case "MicroPayAsynRequest":
            return pay(request, outTradeNo);
        case "CancelRequest":
            return cancel(orders.get(request.getString("oriOutTradeNo")));
        case "RefundRequest":
            return refund(orders.get(request.getString("oriOutTradeNo")), outTradeNo, request.getString("totalFee"));
        default: // the two queries
            String status = orders.containsKey(outTradeNo) ? orders.get(outTradeNo).status : refunds.get(outTradeNo);
            return status == null ? answer(null, "94", "订单不存在") : answer(status, OK, "查询成功");
        }
    }

    private JSONObject pay(JSONObject request, String outTradeNo) {
        for (String field : PAY_FIELDS) {
            if (request.getString(field) == null || request.getString(field).isEmpty()) {
                return answer(FAILED, "92", "缺少参数" + field);
            }
        }
        if (orders.containsKey(outTradeNo)) {
            return answer(FAILED, "93", "订单号重复");
        }
        if (!isFen(request.getString("totalFee"))) {
            return answer(FAILED, "92", "金额无效");
        }
        if (!request.getString("authCode").matches("[0-9]{18}")) {
            return answer(FAILED, "92", "付款码无效");
        }
        Order order = new Order();
        order.fee = Long.parseLong(request.getString("totalFee"));
        // Nobody is there to type the password, so such a pay waits until it is cancelled.
        order.status = order.fee > PASSWORD_FREE_LIMIT ? WAITING : SUCCESS;
        orders.put(outTradeNo, order);
        return answer(order.status, OK, WAITING.equals(order.status) ? "等待用户输入密码" : "支付成功");
    }

    private JSONObject cancel(Order order) {
        if (order == null || REFUNDED.equals(order.status)) {
            return answer(FAILED, "94", order == null ? "订单不存在" : "订单已退款，不能撤销");
        }
        if (CANCELLED.equals(order.status)) {
            return answer(CANCELLED, OK, "订单已撤销");
        }
        order.status = CANCELLED;
        return answer(SUCCESS, OK, "撤销成功");
    }

    private JSONObject refund(Order original, String outTradeNo, String totalFee) {
        if (original == null || !(SUCCESS.equals(original.status) || REFUNDED.equals(original.status))) {
            return answer(FAILED, "95", "原订单不存在或未支付");
        }
        if (!isFen(totalFee) || original.refunded + Long.parseLong(totalFee) > original.fee) {
            return answer(FAILED, "95", "退款金额超过可退金额");
        }
        original.refunded += Long.parseLong(totalFee);
        original.status = REFUNDED;
        refunds.put(outTradeNo, SUCCESS);
        return answer(SUCCESS, OK, "退款成功");
    }

    /** A whole positive number of fen. */
    private static boolean isFen(String fee) {
        return fee != null && fee.matches("[1-9][0-9]{0,15}");
    }

    private static boolean signedByMerchant(JSONObject request) {
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(MERCHANT_PUBLIC_KEY))));
            verifier.update(TransExecuteService.signContent(request).getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(request.getString("sign")));
        } catch (Exception ex) {
            return false;
        }
    }

    private static JSONObject answer(String status, String retCode, String retMsg) {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("retCode", retCode);
        answer.put("retMsg", retMsg);
        return answer;
    }
}
