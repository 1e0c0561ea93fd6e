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
            String cause = getStackTraceString(e);
            String stack = "";
            // 优先显示 Caused by 正文
            final String causeKeyWord = "Caused by:";
            int position = cause.indexOf(causeKeyWord);
            if (position >= 0) {
                String[] arr = cause.substring(position).split("\n\t");
                for (int i = 0; i < 3 && i < arr.length; i++) {
                    stack += arr[i] + "\n\t";
                }
            }
            // 拼装日志内容
            String deviceInfo = "DeviceInfo:" + AppUtils.deviceInfo() + "\r\n";
            String version = "APP Version:" + AppInfoUtils.getVersionName(context) + "\r\n";
            String logText = deviceInfo + version + stack + cause;
            Log.e("CrashHandler", stack + cause);
            FileLogger.log(logText);
        } catch (Exception ex) {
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
