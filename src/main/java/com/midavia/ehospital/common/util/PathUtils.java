/*
 * Extends Commons IO FileUtils, so its helpers come with directory creation that throws a
 * SystemException naming the path when mkdirs fails.
 */
package com.midavia.ehospital.common.util;

import com.midavia.ehospital.common.exception.SystemException;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class PathUtils extends FileUtils {
  private static final String TAG = "f";

  public static File createDir(String parent, String child) throws SystemException {
    final File file = new File(parent, child);
    return ensureDir(file);
  }

  public static File ensureDir(File file) throws SystemException {
    // exists() is also true for a plain file, which is then returned as is.
    if (!file.exists()) {
      if (!file.mkdirs()) {
        throw new SystemException("创建路径失败:" + file.getAbsolutePath());
      }
      AppLog.logInfo(TAG, "create path:" + file.getAbsolutePath());
    }
    return file;
  }
}
