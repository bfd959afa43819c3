/*
 * Sends one sample payment request from a command-line entry point. A request is filled with fixed
 * values and passed with the expected response class to TransExecuteService.executor. The response
 * is then converted to JSON, printed, and appended to the daily log through CLog.
 */
package com.bririren.epbqrpay.jlpay.trans;

import com.alibaba.fastjson.JSON;
import com.bririren.epbqrpay.jlpay.log.CLog;
import com.bririren.epbqrpay.jlpay.request.MicroPayRequest;
import com.bririren.epbqrpay.jlpay.response.MicroPayResponse;
import com.bririren.epbqrpay.jlpay.service.TransExecuteService;

public class MicroPayService {

    public static void main(String[] args) {
        MicroPayRequest request = componentRequestData();
        MicroPayResponse response = TransExecuteService.executor(request, MicroPayResponse.class);
        // The response is converted to JSON twice: once for the console and once for the log file.
        System.out.println("返回参数=========>" + JSON.toJSON(response));
        CLog.fLogToFile("MicroPayService 返回参数=========>" + JSON.toJSON(response));
    }

    /**
     * 支付宝-扫货款-微信-扫货款
     * @return
     */
    private static MicroPayRequest componentRequestData() {
        // Every field is a fixed literal, so each run sends the same outTradeNo and authCode
        // values.
        MicroPayRequest request = new MicroPayRequest();
        request.setMchId("YOUR_MCH_ID");
        request.setOrgCode("YOUR_ORG_CODE");
        request.setNonceStr("123456789");
        request.setPayType("alipay");
        request.setOutTradeNo("20190729110736001");
        request.setTotalFee("1");
        request.setBody("京东生鲜");
        request.setTermNo("800056");
        request.setDeviceInfo("800056");
        request.setMchCreateIp("172.20.6.21");
        request.setAuthCode("283797001936304706");
	request.setAttach("生鱼片");
        request.setVersion("V1.0.1");
        request.setCharset("UTF-8");
        request.setSignType("RSA256");
        request.setRemark("正品");
        request.setLongitude("113.571558");
        request.setLatitude("22.144889");
		request.setOpUserId("1001");
        request.setOpShopId("1001");
        return request;
    }

}
