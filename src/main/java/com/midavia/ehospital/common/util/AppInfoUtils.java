/*
 * Looks up this app's own package through the package manager. getAppName swallows a lookup
 * failure and returns the package name instead. The version getters share getPackageInfo, which
 * turns the same failure into a SystemException the caller must handle.
 */
package com.midavia.ehospital.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.midavia.ehospital.common.exception.SystemException;

/**
 * Reads the app's name and version from the package manager.
 */
public class AppInfoUtils {

  /**
   * Falls back to the package name when the label cannot be read.
   */
  public static String getAppName(Context context) {
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
      // Reads the label from the application info, so a localized label comes back as a plain
      // string.
      CharSequence label = pm.getApplicationLabel(info);
      if (label != null) {
        return label.toString();
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return context.getPackageName();
  }

  public static int getVersionCode(Context context) throws SystemException {
    // Both getters make a fresh package-manager lookup on each call.
    return getPackageInfo(context).versionCode;
  }

  public static String getVersionName(Context context) throws SystemException {
    return getPackageInfo(context).versionName;
  }

  private static PackageInfo getPackageInfo(Context context) throws SystemException {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      // Keeps the NameNotFoundException as the cause.
      throw new SystemException("获取版本信息失败", e);
    }
  }
}
