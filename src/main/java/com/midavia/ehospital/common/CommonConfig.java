/*
 * Holds process-wide settings fixed once at startup: package name, debug flag and cache directory,
 * read elsewhere through static getters. init sets the package name first, then the cache path,
 * then starts preferences, the logger and a "Log" subdirectory for file logs, since the logger and
 * the log directory rely on values set earlier in the same call. Until init runs, getCacheDir
 * returns null and isDebug returns false.
 */
package com.midavia.ehospital.common;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.util.AppInfoUtils;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.FileLogger;
import com.midavia.ehospital.common.util.PathUtils;
import com.midavia.ehospital.common.util.PreferenceHelper;

import java.io.IOException;

/**
 * 加载App启动基础配置信息
 */

public class CommonConfig {
    private static boolean debug;
    private static String packageName = "com.midavia.ehospital.common";
    private static String cacheDir;

    /**
     * An empty or null app_packageName falls back to the context's own package name. A failure to
     * create the log directory is only printed, so startup continues.
     */
    public static void init(@NonNull Context context, String app_packageName, boolean debug) {
        if (TextUtils.isEmpty(app_packageName)) {
            packageName = context.getPackageName();
        } else {
            packageName = app_packageName;
        }
        CommonConfig.debug = debug;
        cacheDir = resolveCacheDir(context);
        PreferenceHelper.init(context);
        AppLog.initLogger(packageName, debug);
        try {
            FileLogger.setLogDir(PathUtils.createDir(cacheDir, "Log").getAbsolutePath());
        } catch (SystemException e) {
            e.printStackTrace();
        }
    }


    public static boolean isDebug() {
        return debug;
    }

    public static String getCacheDir() {
        return cacheDir;
    }


    /**
     * Prefers the canonical path of the app's external cache dir. If that dir is unavailable or
     * resolving it throws, this falls back to a folder named after the app under the external
     * storage root.
     */
    public static String resolveCacheDir(Context context) {
        String cache_dir = null;
        try {
            if (context.getExternalCacheDir() != null) {
                cache_dir = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cache_dir)) {
            cache_dir = Environment.getExternalStorageDirectory() + "/" + AppInfoUtils.getAppName(context);
        }
        return cache_dir;
    }
}
