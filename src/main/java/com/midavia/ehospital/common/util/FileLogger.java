/*
 * Appends log lines to a per-day file in logDir, named after the current yyyy-MM-dd; setLogDir
 * should be called first. write is synchronized, which also serializes use of the shared date
 * formats inside it, and I/O failures are printed rather than thrown.
 */
package com.midavia.ehospital.common.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
  private static String logDir;
  static private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
  public final static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

  public static void setLogDir(String dir) {
    logDir = dir;
  }

  public static void log(String log) {
    write(false, log);
  }

  public static synchronized void write(boolean json, String log) {
    Date date = new Date();
    String fileName = String.format("%s.log", dayFormat.format(date));
    FileWriter fileWriter = null;
    try {
      File file = new File(logDir, fileName);
      if (!file.exists()) {
        file.createNewFile();
      }
      fileWriter = new FileWriter(file, true);
      // json lines are written unchanged; other lines get a [yyyy-MM-dd HH:mm:ss] prefix. Every
      // line ends with CRLF.
      if (json) {
        fileWriter.write(log + "\r\n");
      } else {
        fileWriter.write(String.format("[%s]%s\r\n", timeFormat.format(new Date()), log));
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The writer is flushed and closed even after a failed write.
      if (fileWriter != null) {
        try {
          fileWriter.flush();
          fileWriter.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

  }
}
