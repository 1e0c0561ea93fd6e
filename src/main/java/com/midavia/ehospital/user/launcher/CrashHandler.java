/*
 * Process-wide crash logger. init stores a Context and installs the singleton as the default
 * uncaught-exception handler. Each uncaught exception then becomes a report of device info, app
 * version, a short "Caused by" excerpt and the full trace, written to Logcat and FileLogger. Debug
 * builds keep running, and other builds exit.
 */
package com.midavia.ehospital.user.launcher;

import android.content.Context;
import android.util.Log;

import com.midavia.ehospital.common.CommonConfig;
import com.midavia.ehospital.common.util.AppInfoUtils;
import com.midavia.ehospital.common.util.AppUtils;
import com.midavia.ehospital.common.util.FileLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Context context;

    private CrashHandler() {

    }

    public synchronized static CrashHandler getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new CrashHandler();
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            String stackTrace = getStackTraceString(e);
            String causedBy = "";
            // 优先显示 Caused by 正文
            final String causeKeyWord = "Caused by:";
            int position = stackTrace.indexOf(causeKeyWord);
            if (position >= 0) {
                // Splitting on newline plus tab separates trace frames. Up to three pieces from
                // the first "Caused by:" are kept, for example the cause message and its top two
                // frames, and they are placed before the full trace.
                String[] lines = stackTrace.substring(position).split("\n\t");
                for (int i = 0; i < 3 && i < lines.length; i++) {
                    causedBy += lines[i] + "\n\t";
                }
            }
            // 拼装日志内容
            String deviceInfo = "DeviceInfo:" + AppUtils.deviceInfo() + "\r\n";
            // Uses the context stored by init, so init must run before a crash can be reported
            // with a version.
            String version = "APP Version:" + AppInfoUtils.getVersionName(context) + "\r\n";
            String logText = deviceInfo + version + causedBy + stackTrace;
            Log.e("CrashHandler", causedBy + stackTrace);
            FileLogger.log(logText);
        } catch (Exception ex) {
            // A failure while building the report is only printed, so the exit decision below
            // still runs.
            ex.printStackTrace();
        }
        // 自测版不退出
        if (CommonConfig.isDebug()) {
            return;
        }
        System.exit(0);
    }

    public void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }
}
