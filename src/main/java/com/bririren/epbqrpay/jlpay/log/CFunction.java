/*
 * Static helpers for the payment log package: turning a null string into an empty one, writing a
 * string to a file, formatting the current time, three-way maximum and minimum, and building a
 * PosPayApiLog entry from the details of one API call. No method keeps state between calls.
 */
package com.bririren.epbqrpay.jlpay.log;

import com.bririren.pst.entity.PosPayApiLog;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CFunction {
        
    public static String getString(String str) {
        if (null == str) {
            return "";
        }
        return str;
    }

    /**
     * 字符串保存到文件
     *
     * @param fileName
     * @param str
     * @return
     * @throws Exception
     */
    public static boolean stringToFile(String fileName, String str) throws Exception {
        // The stream is opened without append mode, so any existing file content is replaced. The
        // result is true whenever no exception is thrown, and encoding or I/O failures reach the
        // caller.
        byte[] buffer = str.getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(fileName);
        try {
            out.write(buffer);
        } finally {
            out.close();
        }
        return true;
    }

    /* 获取日期*/
    public static String fGet_Time(String sFormat) {
        Date dCur = new Date();
        SimpleDateFormat format = new SimpleDateFormat(sFormat);
        return format.format(dCur);
    }

    /* 获取最大值 */
    public static int fMax(int iA, int iB, int iC) {
        // Takes the larger of A and B (A wins a tie), then switches to C if C is larger; for
        // example 3, 5, 4 gives 5.
        int iMax = iB;
        if (iA >= iB) {
            iMax = iA;
        }
        if (iMax < iC) {
            iMax = iC;
        }
        return iMax;
    }

    /* 获取最小值 */
    public static int fMin(int iA, int iB, int iC) {
        // Starts from A, switches to B when B is not larger, then to C if C is smaller; for
        // example 3, 1, 2 gives 1.
        int iMin = iA;
        if (iA >= iB) {
            iMin = iB;
        }
        if (iMin > iC) {
            iMin = iC;
        }
        return iMin;
    }
    
    public static PosPayApiLog createPosPayApiLog(Character apiVendorType, String docId, Character method, Character status, BigDecimal payMoney, String requestData, String returnCode, String returnMessage,
            String returnData, String remark, String userId) {
        PosPayApiLog posPayApiLog = new PosPayApiLog();
        posPayApiLog.setDocId(docId);
        posPayApiLog.setApiVendorType(apiVendorType);
        posPayApiLog.setApiMethod(method);
        posPayApiLog.setStatus(status);
        // A null requestData makes length() throw, and the catch then stores null. Otherwise text
        // longer than 500 characters is cut to its first 500, so a 620-character request keeps
        // characters 0 to 499.
        try {
            if (requestData.length() > 500) {
                posPayApiLog.setRequestData(requestData.substring(0, 500));
            } else {
                posPayApiLog.setRequestData(requestData);
            }
        } catch (Throwable ex) {
            posPayApiLog.setRequestData(requestData);
        }
        posPayApiLog.setReturnCode(returnCode);
        posPayApiLog.setReturnMsg(returnMessage);
        try {
            // Uses the same pattern with a 1000-character limit, and null again passes through the
            // catch.
            if (returnData.length() > 1000) {
                posPayApiLog.setReturnData(returnData.substring(0, 1000));
            } else {
                posPayApiLog.setReturnData(returnData);
            }
        } catch (Throwable ex) {
            posPayApiLog.setReturnData(returnData);
        }
        posPayApiLog.setTransactionAmt(payMoney);
        posPayApiLog.setRemark(remark);
        posPayApiLog.setCreateUserId(userId);
        posPayApiLog.setCreateDate(new Date());
        return posPayApiLog;
    }
    
    public static final Character ALIPAY  = 'A';
    public static final Character WEPAY   = 'B';
    public static final Character UNIONPAY  = 'E';
}
