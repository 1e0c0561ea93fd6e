/*
 * Left-pads a string with zeros up to a minimum length; for example, A padded to 3 becomes 00A,
 * and longer strings are returned unchanged.
 */
package com.midavia.ehospital.common.util;

public class HexUtils {
  private final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

  public static String padLeft(String str, int len) {
    int length = str.length();
    if (length < len) {
      while (length < len) {
        str = new StringBuffer().append("0").append(str).toString();
        length = str.length();
      }
    }
    return str;
  }
}
