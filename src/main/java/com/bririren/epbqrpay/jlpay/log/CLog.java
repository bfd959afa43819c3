/*
 * Prints log messages to the console and appends each one, after a timestamp line, to a UTF-8 file
 * per day under log/jialian in the application launch folder. The two static formatters are shared
 * by every call, one for the file name and one for the timestamp.
 */
package com.bririren.epbqrpay.jlpay.log;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CLog {

    private static final String FOLDER_LOG = "log";
    private static final String FOLDER_JIALIAN = "jialian";
    private static final String FILE_JIALIAN = "jialian";

    public static void fLogToFile(String messageInput) {
        try {
            System.out.println(messageInput);
            String sFileName;
            Date dCur = new Date();
            // The name is the prefix plus the yyyyMMdd form of today, so every call on the same
            // day appends to the same file.
            sFileName = FILE_JIALIAN + dateFormat.format(dCur) + ".log";//文件名
            String logPath = EpbSharedObjects.getApplicationLaunchPath().getPath() +System.getProperty("file.separator")+ FOLDER_LOG +System.getProperty("file.separator")+ FOLDER_JIALIAN + System.getProperty("file.separator");
            String sLog_File = logPath + sFileName;
            File logFolder = new File(logPath);
            // mkdirs creates the whole folder chain on first use. Its result is not checked, so a
            // failure shows up when the stream below is opened.
            if (!logFolder.exists()) {
                logFolder.mkdirs();
            }
            OutputStreamWriter write = new OutputStreamWriter(new FileOutputStream(sLog_File, true), "UTF-8");
            BufferedWriter writer = new BufferedWriter(write);

            try {
                writer.write(dateTimeFormat.format(dCur));
                writer.write("\r\n");
                writer.write(messageInput);
                writer.write("\r\n");
            } finally {
                writer.close();
            }
        } catch (Exception ex) {
            System.out.println("CLog.fLogToFile(): " + ex.toString());
        }
    }
    
    /**
     * Static fields are set when the class loads, so they are ready before any call even though
     * they are declared after the method.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    
    public static void main(String[] args) {
    }
}
