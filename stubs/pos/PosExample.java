/*
 * Example of the POS system's part (the host program's, not this library's): takes a job and its
 * values from the command line, calls Epbqrpay as the POS does and prints what comes back as JSON,
 * with each log entry's fields for pay and refund.
 *   pay mchId orgCode shopId terminalId ipAddr docId payType payMoney payQrCode lineDesc userId
 *   cancel mchId orgCode ipAddr cancelDocId oriDocId payType payMoney
 *   refund mchId orgCode ipAddr refundDocId oriDocId payType payMoney userId
 *   query|chnquery mchId orgCode docId
 */
package pos;

import com.alibaba.fastjson.JSON;
import com.bririren.epbqrpay.jlpay.Epbqrpay;

import java.math.BigDecimal;

public class PosExample {

    public static void main(String[] a) {
        Object result;
        switch (a[0]) {
        case "pay":
            result = Epbqrpay.pay(a[1], a[2], a[3], a[4], a[5], a[6], a[7], new BigDecimal(a[8]), a[9], a[10], a[11]);
            break;
        case "cancel":
            result = Epbqrpay.cancel(a[1], a[2], a[3], a[4], a[5], a[6], new BigDecimal(a[7]));
            break;
        case "refund":
            result = Epbqrpay.refund(a[1], a[2], a[3], a[4], a[5], a[6], new BigDecimal(a[7]), a[8]);
            break;
        case "query":
            result = Epbqrpay.queryStatus(a[1], a[2], a[3]);
            break;
        case "chnquery":
            result = Epbqrpay.chnQueryStatus(a[1], a[2], a[3]);
            break;
        default:
            throw new IllegalArgumentException("job: pay, cancel, refund, query or chnquery");
        }
        System.out.println(JSON.toJSONString(result));
    }
}
