/*
 * Converts dp to pixels using the display density, and reports the screen size in pixels from the
 * resources' display metrics.
 */
package com.midavia.ehospital.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp to pixel conversion.
 */
public class DisplayUtils {

  /**
   * Rounds to the nearest pixel.
   */
  public static int dpToPx(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds the result: at density 2.75, 10 dp gives 27.5 + 0.5 = 28
    // px.
    return (int) (dp * density + 0.5f);
  }

  public static int dpToPx(Context context, int dp) {
    return dpToPx(context, (float) dp);
  }

  public static int dp2px(Context context, float dp) {
    return dpToPx(context, dp);
  }

  public static int getScreenWidth(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // This is the current orientation's width, read from resource metrics.
    return metrics.widthPixels;
  }

  public static int getScreenHeight(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics.heightPixels;
  }
}
