/*
 * Checks two log helpers. CLog appends each entry to a per-day file under log/jialian in the
 * working folder, after a 14-digit time line, with CRLF line ends. createPosPayApiLog cuts request
 * data to 500 characters and return data to 1000.
 */
package com.bririren.epbqrpay.jlpay.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririren.pst.entity.PosPayApiLog;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class LogTest {

    @Test
    void logIsAppendedToTheDailyFileUnderTheLaunchPath() throws Exception {
        File file = new File(System.getProperty("user.dir"),
                "log/jialian/jialian" + CFunction.fGet_Time("yyyyMMdd") + ".log");
        CLog.fLogToFile("first entry");
        CLog.fLogToFile("second entry");
        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The day's file may already hold earlier entries, so only its end is matched. (?s) lets
        // .* cross line breaks.
        assertTrue(content.matches("(?s).*\\d{14}\r\nfirst entry\r\n\\d{14}\r\nsecond entry\r\n$"), content);
    }

    @Test
    void payLogCapsRequestAndReturnData() {
        String text = new String(new char[1200]).replace('\0', 'x');
        PosPayApiLog log = CFunction.createPosPayApiLog('J', "D1", 'A', 'A', BigDecimal.ONE, text, "OK", "",
                text, "alipay", "U1");
        assertEquals(500, log.getRequestData().length());
        assertEquals(1000, log.getReturnData().length());
    }
}
