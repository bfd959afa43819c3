package com.bririren.epbqrpay.jlpay;

import com.alibaba.fastjson.JSON;
import com.bririren.epbqrpay.jlpay.log.CFunction;
import com.bririren.epbqrpay.jlpay.log.CLog;
import com.bririren.epbqrpay.jlpay.request.CancelRequest;
import com.bririren.epbqrpay.jlpay.request.MicroPayAsynRequest;
import com.bririren.epbqrpay.jlpay.request.OrderChnQueryRequest;
import com.bririren.epbqrpay.jlpay.request.OrderQueryRequest;
import com.bririren.epbqrpay.jlpay.request.RefundRequest;
import com.bririren.epbqrpay.jlpay.response.CancelResponse;
import com.bririren.epbqrpay.jlpay.response.MicropayAsynResponse;
import com.bririren.epbqrpay.jlpay.response.OrderChnQueryResponse;
import com.bririren.epbqrpay.jlpay.response.OrderQueryResponse;
import com.bririren.epbqrpay.jlpay.service.TransExecuteService;
import com.bririren.pst.entity.PosPayApiLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @Title EPB collection interface development
 * @component Epb qrcode payment: wxpay\alipay ...
 * @title Pay, cancel and refund processing
 * @Dependency FastJson
 */

public class Epbqrpay {

	/**
	 * 
	 * @param mchId             library merchant number
	 * @param orgCode           customize,identification
	 * @param shopId            shop id
	 * @param terminalId        terminal number
	 * @param ipAddr            client ip address, fetched from the internet when empty
	 * @param docId             order number
	 * 
	 * @param payType           wxpay/alipay ...
	 * @param payMoney          amount
	 * @param payQrCode         qrcode
	 * @param lineDesc          order description
	 * @param userId            operator user id
	 * 
	 * @return                  msgId OK/FAIL, msg and the pay log list
	 */
	public static synchronized Map<String, Object> pay(String mchId, String orgCode, String shopId, String terminalId,
			String ipAddr, String docId, String payType, BigDecimal payMoney, String payQrCode, String lineDesc,
			String userId) {
		// All three public entry points are static synchronized, so only one pay, cancel or refund
		// runs at a time. A pay that stays waiting sleeps through 5 queries and 2 cancels of 6 s
		// each, 42 s before network time, and blocks every other call on this class meanwhile.
		Map<String, Object> returnMapping = new HashMap<String, Object>();
		List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
		String requestData = EMPTY;
		String responseData = EMPTY;
		String echoCode = EMPTY;
		String echoMessage = EMPTY;
		int step = 0;
		try {
			// write log information
			CLog.fLogToFile("executing pay......");
			// set up cancel order number
			String cancelDocId = docId + "-" + getRandom(0, 9, 1);
			// get system ip
			String internetIP = ipAddr == null || ipAddr.length() == 0 ? getInternetIp() : ipAddr;
			step = 1;
			// organize transaction message
			MicroPayAsynRequest request = payAsynComponentRequestData(mchId, orgCode, shopId, terminalId, internetIP,
					docId, payType, payMoney, lineDesc, payQrCode, userId);
			step = 2;
			// get pay request log
			requestData = JSON.toJSONString(request);
			step = 3;
			// pay to vendor respond
			MicropayAsynResponse response = TransExecuteService.executor(request,
					MicropayAsynResponse.class);
			step = 4;
			// get pay respond log
			responseData = JSON.toJSONString(response);
			step = 5;
			// get pay vendor respond
			echoCode = response.getRetCode();
			echoMessage = response.getRetMsg();
			String status = response.getStatus();
			// get status
			step = 6;
			// finalStatus is what step 10 decides on, and only "2" gives OK. It keeps the raw
			// vendor value here; only the queries below overwrite it.
			String finalStatus = status;
			if ("1".equals(status)) { // waiting
				CLog.fLogToFile("waiting");
			} else if ("2".equals(status)) { // success
				CLog.fLogToFile("pay success");
			} else if ("3".equals(status)) { // failed
				CLog.fLogToFile("fail");
			} else if ("4".equals(status)) { // cancelled
				CLog.fLogToFile("cancelled");
			} else if ("5".equals(status)) { // refund
				CLog.fLogToFile("refund");
			} else {
				// An unlisted status with an empty retCode becomes -1 and is followed up with
				// queries like a waiting one. With a retCode set it becomes 3 and no query is
				// made. finalStatus still holds the raw value, which is never "2", so either way
				// the result is FAIL unless a query sets it.
				if (echoCode == null || echoCode.length() == 0) {
					CLog.fLogToFile("unkonw status");
					status = "-1";
				} else {
					CLog.fLogToFile("fail");
					status = "3";
				}
			}
			step = 7;
			// still waiting or unknown: query, cancel, then query again
			if ("1".equals(status) || "-1".equals(status)) {
				// The queries below bring no retCode of their own, so the pay's one is not read for them.
				echoCode = EMPTY;
				// query status up to MAX_TRY_TIMES_QUERY times
				for (int i = 0; i < MAX_TRY_TIMES_QUERY; i++) {
					// Sleeping first means even the first query goes out 6 s after the pay
					// response.
					Thread.sleep(MS_WAITTIME);
					// query
					status = chnQueryStatus(mchId, orgCode, docId);
					finalStatus = status;
					if ("1".equals(status)) {
						echoMessage = MSG_STATUS_WAITING + "(" + MSG_QUERY + ")";
					} else if ("2".equals(status)) {
						echoMessage = MSG_STATUS_SUCCESS + "(" + MSG_QUERY + ")";
						break;
					} else if ("3".equals(status)) {
						echoMessage = MSG_STATUS_FAILED + "(" + MSG_QUERY + ")";
						break;
					} else if ("4".equals(status)) {
						echoMessage = MSG_STATUS_CANCELLED + "(" + MSG_QUERY + ")";
						break;
					} else if ("5".equals(status)) {
						echoMessage = MSG_STATUS_REFUND + "(" + MSG_QUERY + ")";
						break;
					} else {
						// A failed query ("") or an unlisted status leaves the order unknown (-1), so
						// the loop goes on and, from the last round, the order is cancelled.
						if (echoCode == null || echoCode.length() == 0) {
							echoMessage = MSG_STATUS_UNKOWN + "(" + MSG_QUERY + ")";
							finalStatus = "-1";
						} else {
							echoMessage = MSG_STATUS_FAILED + "(" + MSG_QUERY + ")";
							finalStatus = "3";
						}
					}
				}
				step = 8;
				// cancel
				boolean cancelOK = false;
				// if still waiting
				if ("1".equals(finalStatus) || "-1".equals(finalStatus)) {
					Map<String, String> cancelRetMapping = null;
					// up to MAX_TRY_TIMES_CANCEL times
					for (int i = 0; i < MAX_TRY_TIMES_CANCEL; i++) {
						Thread.sleep(MS_WAITTIME);
						// cancel
						cancelRetMapping = cancel(mchId, orgCode, internetIP, cancelDocId, docId, payType, payMoney);
						// cancel() reports errors with msgId OK too, so its status is what tells
						// results apart. 2 or 4 means reversed, 1 (also used for an unknown
						// status) means retry, and anything else, including "" from an error,
						// stops. finalStatus is not changed on success, so pay still returns FAIL
						// with a message saying the cancel worked.
						if (OK.equals(cancelRetMapping.get(MSG_ID))
								&& ("2".equals(cancelRetMapping.get(STATUS)) || "4".equals(cancelRetMapping.get(STATUS)))) {
							echoMessage = MSG_STATUS_SUCCESS + "(" + MSG_CANCEL + ")";
							cancelOK = true;
							break;
						} else if (OK.equals(cancelRetMapping.get(MSG_ID)) && "1".equals(cancelRetMapping.get(STATUS))) {
							// still waiting, try again
						} else {
							break;
						}
					}
				}
				step = 9;
				// if still waiting and not cancelled do query again
				if (("1".equals(finalStatus) || "-1".equals(finalStatus)) && !cancelOK) {
					status = queryStatus(mchId, orgCode, docId);
					finalStatus = status;
					if ("1".equals(status)) {
						echoMessage = MSG_STATUS_WAITING + "(" + MSG_QUERY + ")";
					} else if ("2".equals(status)) {
						echoMessage = MSG_STATUS_SUCCESS + "(" + MSG_QUERY + ")";
					} else if ("3".equals(status)) {
						echoMessage = MSG_STATUS_FAILED + "(" + MSG_QUERY + ")";
					} else if ("4".equals(status)) {
						echoMessage = MSG_STATUS_CANCELLED + "(" + MSG_QUERY + ")";
					} else if ("5".equals(status)) {
						echoMessage = MSG_STATUS_REFUND + "(" + MSG_QUERY + ")";
					} else {
						if (echoCode == null || echoCode.length() == 0) {
							echoMessage = MSG_STATUS_UNKOWN + "(" + MSG_QUERY + ")";
						} else {
							echoMessage = MSG_STATUS_FAILED + "(" + MSG_QUERY + ")";
							finalStatus = "3";
						}
					}
				}
			}

			step = 10;
			// Only status 2 counts as paid. Waiting, unknown, cancelled and refunded all return
			// FAIL.
			if ("2".equals(finalStatus)) {
				returnMapping.put(MSG_ID, OK);
				returnMapping.put(MSG, "");
				// write to database
				try {
					// create pay log object
					PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(LOG_PAYVENDOR_JIALIAN, docId, LOG_METHOD_PAY,
							LOG_STATUS_PAY_SUCCESS, payMoney, requestData, OK, echoMessage, responseData, payType,
							userId);
					// return the log information to posib system
					logList.add(posPayApiLog);
					// PAYLOG is put only after the log object is built. If createPosPayApiLog
					// throws, the map has msgId and msg but no "log" entry.
					returnMapping.put(PAYLOG, logList);
				} catch (Throwable ex) {
					// write log
					CLog.fLogToFile(ex.toString());
				}
			} else {
				returnMapping.put(MSG_ID, FAIL);
				returnMapping.put(MSG, MSG_PAY_FAILED + "-" + echoMessage);
				// write to database
				try {
					// create pay log object
					PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(LOG_PAYVENDOR_JIALIAN, docId, LOG_METHOD_PAY,
							LOG_STATUS_OTHERS, payMoney, requestData, FAIL, echoMessage, responseData, payType,
							userId);
					// return the log information to posib system
					logList.add(posPayApiLog);
					returnMapping.put(PAYLOG, logList);
				} catch (Throwable ex) {
					// write log
					CLog.fLogToFile(ex.toString());
				}
			}
			return returnMapping;
		} catch (Throwable thrl) {
			// step names the last stage reached. For example, 3 means the vendor call itself
			// threw, so responseData is still empty, and 0 includes a failed address lookup.
			echoMessage = "error to exec payMoney:" + thrl.getMessage() + ",break position:" + step;
			CLog.fLogToFile(echoMessage);
			returnMapping.put(MSG_ID, FAIL);
			returnMapping.put(MSG, echoMessage);
			// write to database
			try {
				// create pay log object
				PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(LOG_PAYVENDOR_JIALIAN, docId, LOG_METHOD_PAY,
						LOG_STATUS_OTHERS, payMoney, requestData, FAIL, echoMessage, responseData, payType, userId);
				// return the log information to posib system
				logList.add(posPayApiLog);
				returnMapping.put(PAYLOG, logList);
			} catch (Throwable ex) {
				// write log
				CLog.fLogToFile(ex.toString());
			}
			return returnMapping;
		}
	}

	/**
	 * 
	 * @param mchId         library merchant number
	 * @param orgCode       customize,identification
	 * @param ipAddr        client ip address, fetched from the internet when empty
	 * @param cancelDocId   cancel sale number
	 * @param oriDocId      original sale number
	 * 
	 * @param payType       wxpay/alipay ...
	 * @param payMoney      amount
	 * 
	 * @return              status:1 waiting; 2 success; 3 failed; 4 cancelled
	 */
	public static synchronized Map<String, String> cancel(String mchId, String orgCode, String ipAddr,
			String cancelDocId, String oriDocId, String payType, BigDecimal payMoney) {
		Map<String, String> returnMapping = new HashMap<String, String>();
		try {
			// write log information
			CLog.fLogToFile("executing cancel......");
			// organize transaction message
			CancelRequest request = cancelComponentRequestData(mchId, orgCode, ipAddr, cancelDocId, oriDocId, payType,
					payMoney);
			// cancel to vendor respond
			CancelResponse response = TransExecuteService.executor(request, CancelResponse.class);
			// get status
			String status = response.getStatus();
			if ("1".equals(status)) { // waiting
				CLog.fLogToFile("waiting(cancel)");
			} else if ("2".equals(status)) { // success
				CLog.fLogToFile("cancel success(cancel)");
			} else if ("3".equals(status)) { // failed
				CLog.fLogToFile("fail(cancel)");
			} else if ("4".equals(status)) { // cancelled
				CLog.fLogToFile("cancelled(cancel)");
			} else if ("5".equals(status)) { // refund
				CLog.fLogToFile("refund(cancel)");
			} else {
				CLog.fLogToFile("unkonw status(cancel)");
				// An unknown cancel status is passed back as 1, which makes the cancel loop in pay
				// try again.
				status = "1";
			}
			// return result
			returnMapping.put(MSG_ID, OK);
			returnMapping.put(MSG, "");
			returnMapping.put(STATUS, status);
			return returnMapping;
		} catch (Throwable thrl) {
			String errMsg = "error to exec cancel:" + thrl.getMessage();
			CLog.fLogToFile(errMsg);
			// Errors still return msgId OK. The empty status is what marks the failure, and the
			// cancel loop in pay stops on it.
			returnMapping.put(MSG_ID, OK);
			returnMapping.put(MSG, errMsg);
			returnMapping.put(STATUS, "");
			return returnMapping;
		}
	}

	/**
	 * 
	 * @param mchId         library merchant number
	 * @param orgCode       customize,identificatio
	 * @param ipAddr        client ip address, fetched from the internet when empty
	 * @param refundDocId   refund sale number
	 * @param oriDocId      original sale number
	 * 
	 * @param payType       wxpay/alipay ...
	 * @param payMoney      amount
	 * @param userId        user id
	 * 
	 * @return Map <String, Object>
	 */
	public static synchronized Map<String, Object> refund(String mchId, String orgCode, String ipAddr,
			String refundDocId, String oriDocId, String payType, BigDecimal payMoney, String userId) {
		Map<String, Object> returnMapping = new HashMap<String, Object>();
		// pay log
		List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
		String requestData = EMPTY;
		String responseData = EMPTY;
		String echoCode = EMPTY;
		String echoMessage = EMPTY;
		// Refund makes one vendor call and at most one query, with no sleep and no retry.
		try {
			// write log information
			CLog.fLogToFile("executing refund......");
			// organize transaction message
			RefundRequest request = refundComponentRequestData(mchId, orgCode, ipAddr, refundDocId, oriDocId, payType,
					payMoney);
			// refund log
			requestData = JSON.toJSONString(request);
			// refund
			CancelResponse response = TransExecuteService.executor(request, CancelResponse.class);
			// refund response
			responseData = JSON.toJSONString(response);
			echoCode = response.getRetCode();
			echoMessage = response.getRetMsg();
			// get status
			String status = response.getStatus();
			String finalStatus = status;
			if ("1".equals(status)) { // waiting
				CLog.fLogToFile("waiting(refund)");
			} else if ("2".equals(status)) { // success
				CLog.fLogToFile("refund success(refund)");
			} else if ("3".equals(status)) { // failed
				CLog.fLogToFile("fail(refund)");
			} else if ("4".equals(status)) { // cancelled
				CLog.fLogToFile("cancelled(refund)");
			} else if ("5".equals(status)) { // refund
				CLog.fLogToFile("refund(refund)");
			} else {
				CLog.fLogToFile("unkonw status(refund)");
				if (echoCode == null || echoCode.length() == 0) {
					status = "-1";
				}
			}
			// query by refundDocId
			if ("1".equals(status) || "-1".equals(status)) {
				status = queryStatus(mchId, orgCode, refundDocId);
				finalStatus = status;
				if ("1".equals(status)) {
					echoMessage = MSG_STATUS_WAITING + "(" + MSG_QUERY + ")";
				} else if ("2".equals(status)) {
					echoMessage = MSG_STATUS_SUCCESS + "(" + MSG_QUERY + ")";
				} else if ("3".equals(status)) {
					echoMessage = MSG_STATUS_FAILED + "(" + MSG_QUERY + ")";
				} else if ("4".equals(status)) {
					echoMessage = MSG_STATUS_CANCELLED + "(" + MSG_QUERY + ")";
				} else if ("5".equals(status)) {
					echoMessage = MSG_STATUS_REFUND + "(" + MSG_QUERY + ")";
					// A refunded query result counts as refund success. A 5 in the direct refund
					// response does not, since only 2 is checked below.
					finalStatus = "2";
				} else {
					if (echoCode == null || echoCode.length() == 0) {
						echoMessage = MSG_STATUS_UNKOWN + "(" + MSG_QUERY + ")";
					} else {
						echoMessage = MSG_STATUS_FAILED + "(" + MSG_QUERY + ")";
						finalStatus = "3";
					}
				}
			}
			// refund success
			if ("2".equals(finalStatus)) {
				returnMapping.put(MSG_ID, OK);
				returnMapping.put(MSG, "");
				// write to database
				try {
					// create pay log object
					PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(LOG_PAYVENDOR_JIALIAN, refundDocId,
							LOG_METHOD_REFUND, LOG_STATUS_REFUND_SUCCESS, payMoney, requestData, OK, echoMessage,
							responseData, payType, userId);
					// return the log information to posib system
					logList.add(posPayApiLog);
					returnMapping.put(PAYLOG, logList);
				} catch (Throwable ex) {
					// write log
					CLog.fLogToFile(ex.toString());
				}
			} // if refund failed
			else {
				returnMapping.put(MSG_ID, FAIL);
				returnMapping.put(MSG, MSG_REFUND_FAILED + "-" + echoMessage);
				// write to database
				try {
					// create pay log object
					PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(LOG_PAYVENDOR_JIALIAN, refundDocId,
							LOG_METHOD_REFUND, LOG_STATUS_OTHERS, payMoney, requestData, FAIL, echoMessage, responseData,
							payType, userId);
					// return the log information to posib system
					logList.add(posPayApiLog);
					returnMapping.put(PAYLOG, logList);
				} catch (Throwable ex) {
					// write log
					CLog.fLogToFile(ex.toString());
				}
			}
			return returnMapping;
		} catch (Throwable thrl) {
			echoMessage = "error to exec refund:" + thrl.getMessage();
			CLog.fLogToFile(echoMessage);
			returnMapping.put(MSG_ID, FAIL);
			returnMapping.put(MSG, echoMessage);
			// write to database
			try {
				// create pay log object
				PosPayApiLog posPayApiLog = CFunction.createPosPayApiLog(LOG_PAYVENDOR_JIALIAN, refundDocId, LOG_METHOD_REFUND,
						LOG_STATUS_OTHERS, payMoney, requestData, FAIL, echoMessage, responseData, payType, userId);
				// return the log information to posib system
				logList.add(posPayApiLog);
				returnMapping.put(PAYLOG, logList);
			} catch (Throwable ex) {
				// write log
				CLog.fLogToFile(ex.toString());
			}
			// return map object
			return returnMapping;
		}
	}

	/**
	 * get system ip
	 * 
	 * @return public ip address
	 * @throws Exception
	 */
	public static String getInternetIp() throws Exception {
		// This is a blocking HTTP call to a public service, or to the one that the system
		// property jialian.checkip names. The first line of the body is
		// returned, or null if the body is empty. Any exception goes to the caller; pay then fails
		// at step 0.
		URL whatismyip = new URL(System.getProperty("jialian.checkip", "http://checkip.amazonaws.com"));
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(whatismyip.openStream()));
			return in.readLine();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * pay request data assemble
	 * 
	 * @param mchId      library merchant number
	 * @param orgCode    customize,identification
	 * @param shopId     shop id
	 * @param terminalId terminal number
	 * @param internetIP client ip address
	 * @param docId      sale number
	 * @param payType    wxpay/alipay ...
	 * @param payMoney   amount
	 * @param lineDesc   order description
	 * @param payQrCode  qrcode
	 * @param userId     operator user id
	 * @return MicroPayAsynRequest request object
	 */
	private static MicroPayAsynRequest payAsynComponentRequestData(String mchId, String orgCode, String shopId,
			String terminalId, String internetIP, String docId, String payType, BigDecimal payMoney, String lineDesc,
			String payQrCode, String userId) {
		MicroPayAsynRequest request = new MicroPayAsynRequest();
		// get nonce
		String random = getRandom(0, 99999999, 9);
		// notice: the amount need by fen unit
		long receiveMoney = payMoney.multiply(new BigDecimal(100)).longValue();
		request.setMchId(mchId);
		request.setOrgCode(orgCode);
		request.setNonceStr(random);
		request.setPayType(payType);
		request.setOutTradeNo(docId);
		request.setTotalFee(receiveMoney + "");
		request.setBody(lineDesc);
		request.setTermNo(terminalId);
		// The terminal number is sent both as termNo and as deviceInfo.
		request.setDeviceInfo(terminalId);
		request.setMchCreateIp(internetIP);
		request.setAuthCode(payQrCode);
		// lineDesc is sent both as body and as attach.
		request.setAttach(lineDesc);
		request.setVersion("V1.0.1");
		request.setCharset("UTF-8");
		request.setSignType("RSA256");
		request.setOpUserId(userId);
		request.setOpShopId(shopId);
		return request;
	}

	/**
	 * interface based on sale order number to go to vendor system to query status
	 * 
	 * @param mchId
	 * @param orgCode
	 * @param oriDocId
	 * @return String
	 */
	public static String chnQueryStatus(String mchId, String orgCode, String oriDocId) {
		int step = 0;
		try {
			// write log information
			CLog.fLogToFile("executing chnQueryStatus......");
			// organize transaction message
			step = 1;
			OrderChnQueryRequest request = chnQueryComponentRequestData(mchId, orgCode, oriDocId);
			// query vendor respond
			step = 2;
			OrderChnQueryResponse response = TransExecuteService.executor(request,
					OrderChnQueryResponse.class);
			step = 3;
			// get status
			String status = response.getStatus();
			step = 4;
			if ("1".equals(status)) { // waiting
				CLog.fLogToFile("waiting(chnquery)");
			} else if ("2".equals(status)) { // success
				CLog.fLogToFile("pay success(chnquery)");
			} else if ("3".equals(status)) { // failed
				CLog.fLogToFile("fail(chnquery)");
			} else if ("4".equals(status)) { // cancelled
				CLog.fLogToFile("cancelled(chnquery)");
			} else if ("5".equals(status)) { // refund
				CLog.fLogToFile("refund(chnquery)");
			}
			// Returns the raw status, which may be null or an unlisted value. "" means the call
			// threw, and step in the log shows where.
			return status;
		} catch (Throwable ex) {
			CLog.fLogToFile("error chnQueryStatus:" + ex.getMessage() + ",break position:" + step);
			return "";
		}
	}

	/**
	 * generate request data to query status
	 * 
	 * @param mchId
	 * @param orgCode
	 * @param oriDocId
	 * @return OrderChnQueryRequest data assemble
	 */
	private static OrderChnQueryRequest chnQueryComponentRequestData(String mchId, String orgCode, String oriDocId) {
		// get nonce
		String random = getRandom(0, 99999999, 9);
		OrderChnQueryRequest request = new OrderChnQueryRequest();
		request.setMchId(mchId);
		request.setOrgCode(orgCode);
		request.setNonceStr(random);
		request.setOutTradeNo(oriDocId);
		request.setVersion("V1.0.1");
		request.setCharset("UTF-8");
		request.setSignType("RSA256");
		return request;
	}

	/**
	 * interface based on sale order number to go to vendor system to query status
	 * 
	 * @param mchId
	 * @param orgCode
	 * @param oriDocId
	 * @return String
	 */
	public static String queryStatus(String mchId, String orgCode, String oriDocId) {
		try {
			// write log information
			CLog.fLogToFile("executing queryStatus......");
			// organize transaction message
			OrderQueryRequest request = queryComponentRequestData(mchId, orgCode, oriDocId);
			// query vendor respond
			OrderQueryResponse response = TransExecuteService.executor(request,
					OrderQueryResponse.class);
			// get status
			String status = response.getStatus();
			if ("1".equals(status)) { // waiting
				CLog.fLogToFile("waiting(query)");
			} else if ("2".equals(status)) { // success
				CLog.fLogToFile("pay success(query)");
			} else if ("3".equals(status)) { // failed
				CLog.fLogToFile("fail(query)");
			} else if ("4".equals(status)) { // cancelled
				CLog.fLogToFile("cancelled(query)");
			} else if ("5".equals(status)) { // refund
				CLog.fLogToFile("refund(query)");
			}
			// Same contract as chnQueryStatus: the raw status, or "" on any error.
			return status;
		} catch (Throwable ex) {
			CLog.fLogToFile("error queryStatus:" + ex.getMessage());
			return "";
		}
	}

	/**
	 * generate request data to query status
	 * 
	 * @param mchId
	 * @param orgCode
	 * @param oriDocId
	 * @return OrderQueryRequest data assemble
	 */
	private static OrderQueryRequest queryComponentRequestData(String mchId, String orgCode, String oriDocId) {
		// get nonce
		String random = getRandom(0, 99999999, 9);
		OrderQueryRequest request = new OrderQueryRequest();
		request.setMchId(mchId);
		request.setOrgCode(orgCode);
		request.setNonceStr(random);
		request.setOutTradeNo(oriDocId);
		request.setVersion("V1.0.1");
		request.setCharset("UTF-8");
		request.setSignType("RSA256");
		return request;
	}

	/**
	 * cancel generate message assemble
	 * 
	 * @param mchId
	 * @param orgCode
	 * @param ipAddr
	 * @param cancelDocId
	 * @param oriDocId
	 * @param payType
	 * @param payMoney
	 * @return CancelRequest
	 * @throws Exception
	 */
	private static CancelRequest cancelComponentRequestData(String mchId, String orgCode, String ipAddr,
			String cancelDocId, String oriDocId, String payType, BigDecimal payMoney) throws Exception {
		// get nonce
		String random = getRandom(0, 99999999, 9);
		// get system ip
		String internetIP = ipAddr == null || ipAddr.length() == 0 ? getInternetIp() : ipAddr;
		// notice: the amount need by fen unit
		long receiveMoney = payMoney.multiply(new BigDecimal(100)).longValue();
		CancelRequest request = new CancelRequest();
		request.setMchId(mchId);
		request.setOrgCode(orgCode);
		request.setNonceStr(random);
		request.setPayType(payType);
		request.setOutTradeNo(cancelDocId);
		request.setOriOutTradeNo(oriDocId);
		request.setTotalFee(receiveMoney + "");
		request.setMchCreateIp(internetIP);
		request.setVersion("V1.0.1");
		request.setCharset("UTF-8");
		request.setSignType("RSA256");

		return request;
	}

	/**
	 * refund message assemble
	 * 
	 * @param mchId
	 * @param orgCode
	 * @param ipAddr
	 * @param refundDocId
	 * @param oriDocId
	 * @param payType
	 * @param refundMoney
	 * @return RefundRequest
	 * @throws Exception
	 */
	private static RefundRequest refundComponentRequestData(String mchId, String orgCode, String ipAddr,
			String refundDocId, String oriDocId, String payType, BigDecimal refundMoney) throws Exception {
		// get nonce
		String random = getRandom(0, 99999999, 9);
		// get system ip
		String internetIP = ipAddr == null || ipAddr.length() == 0 ? getInternetIp() : ipAddr;
		// notice: the amount need by fen unit
		long receiveMoney = refundMoney.abs().multiply(new BigDecimal(100)).longValue();
		// The abs() above lets a negative refund amount be passed: -12.34 gives 1234 fen.
		RefundRequest request = new RefundRequest();
		request.setMchId(mchId);
		request.setOrgCode(orgCode);
		request.setNonceStr(random);
		request.setPayType(payType);
		request.setOutTradeNo(refundDocId);
		request.setOriOutTradeNo(oriDocId);
		request.setTotalFee(receiveMoney + "");
		request.setMchCreateIp(internetIP);
		request.setVersion("V1.0.1");
		request.setCharset("UTF-8");
		request.setSignType("RSA256");

		return request;
	}

	// left padding
	private static String lPad(String str, int length, Character chr) {
		// Left-pads str with chr to exactly length, e.g. ("42", 5, '0') gives "00042". A longer
		// string is cut to its first length chars. A null str pads to all chr, and a length of 0
		// or less gives "".
		if (length <= 0) {
			return "";
		}
		int strLength = str == null ? 0 : str.length();
		if (strLength > length) {
			return str.substring(0, length);
		} else if (strLength == length) {
			return str;
		} else {
			int gap = length - strLength;
			String additionalStr = "";
			for (int i = 0; i < gap; i++) {
				additionalStr += chr;
			}
			return additionalStr + (str == null ? "" : str);
		}
	}

	/**
	 * generate rondom according to interval
	 *
	 * @param min interval min
	 * @param max interval max
	 * @param len rondom return length
	 * @return random number left padded with zeros
	 */
	private static String getRandom(int min, int max, int len) {
		Random random = new Random();
		// nextInt(max) returns 0 to max - 1 and throws if max is 0 or less, so max itself never
		// appears. With min 0 the modulo changes nothing. getRandom(0, 99999999, 9) gives at most
		// 8 digits padded to 9, e.g. 4521 becomes "000004521".
		int value = random.nextInt(max);
		int s = value % (max - min + 1) + min;
		return lPad(s + "", len, CHARACTER_ZERO);
	}

	private static final String EMPTY = "";
	/**
	 * These map keys are read by callers: msgId holds OK or FAIL, msg holds the text, and log
	 * holds the PosPayApiLog list.
	 */
	public static final String MSG_ID = "msgId";
	public static final String MSG = "msg";
	private static final String STATUS = "status";
	private static final Character CHARACTER_ZERO = '0';

	// 定义交易方式
	public static final String PAYTYPE_WXPAY = "wxpay";
	public static final String PAYTYPE_ALIPAY = "alipay";

	// try times when query or cancel
	private static final int MAX_TRY_TIMES_QUERY = 5;
	/**
	 * Together with MS_WAITTIME these set the longest pay wait: 5 queries and 2 cancels, each
	 * after a 6 s sleep.
	 */
	private static final int MAX_TRY_TIMES_CANCEL = 2;

	// wait ms before execute
	private static final int MS_WAITTIME = 6 * 1000;

	private static final String OK = "OK";
	private static final String FAIL = "FAIL";

	// return message
	public static final String PAYLOG = "log";
	
	// pay method
	private static final Character LOG_METHOD_PAY = 'A';
	private static final Character LOG_METHOD_REFUND = 'B';
	private static final Character LOG_METHOD_CANCEL = 'E';

	// pay vendor
	private static final Character LOG_PAYVENDOR_JIALIAN = 'J';

	// pay success
	private static final Character LOG_STATUS_PAY_SUCCESS = 'A';
	private static final Character LOG_STATUS_REFUND_SUCCESS = 'B';

	// for mul-useage identifier others
	private static final Character LOG_STATUS_OTHERS = 'C';

	// message definition
	private static final String MSG_PAY_FAILED = "交易失败";
	private static final String MSG_REFUND_FAILED = "退款失败";
	private static final String MSG_STATUS_WAITING = "待确认";
	private static final String MSG_STATUS_SUCCESS = "成功";
	private static final String MSG_STATUS_FAILED = "失败";
	private static final String MSG_STATUS_CANCELLED = "已撤销";
	private static final String MSG_STATUS_REFUND = "已退款";
	private static final String MSG_STATUS_UNKOWN = "没有处理的异常，请联系管理员";
	private static final String MSG_QUERY = "查询";
	private static final String MSG_CANCEL = "撤销";

	public static void main(String args[]) throws Exception {
		// 调用方法获取当前机器所在网络的ip地址
		String ip = getInternetIp();
		System.out.println("IP:" + ip);
	}
}
