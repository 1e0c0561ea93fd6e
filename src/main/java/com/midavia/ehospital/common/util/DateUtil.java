/*
 * Converts date strings, second counts and epoch-second timestamps to values or display text with
 * SimpleDateFormat in the default time zone.
 */
package com.midavia.ehospital.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

  public static Long parseDateTime(String dateTimeString){
    Long timeStamp = null;
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      Date d = sdf.parse(dateTimeString);
      timeStamp = d.getTime();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return timeStamp;
  }

  public static String normalizeDate(String dateStr){
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    String result = "";
    try {
      Date date = format.parse(dateStr);
      // Formatting again after parsing zero-pads single-digit month and day fields; unparsable
      // input returns an empty string.
      result = format.format(date);
    } catch (Exception ignore) {
    }
    return result;
  }

  // format for seconds
  public static String formatDuration(String duration) {
    if (!TextUtils.isEmpty(duration)) {
      // Seconds are cut down to whole minutes. For example, 5400 gives 90, which is 1 hour and 30
      // minutes and prints as 1:30; under an hour, only the minutes print. Non-numeric input
      // throws NumberFormatException.
      long time = Long.parseLong(duration) / 60;
      long hours = time / 60;
      long minutes = time - (hours * 60);
      String result = "";
      if (hours > 0) {
        result = hours + ":" + minutes;
      } else {
        result = minutes + "分钟";
      }
      return result;
    } else return "";
  }

  // construct for seconds
  public static String formatTimestamp(String timestamp) {
    if (TextUtils.isEmpty(timestamp)) return "";
    long time = Long.parseLong(timestamp) * 1000L;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    return sdf.format(new Date(time));
  }
}
