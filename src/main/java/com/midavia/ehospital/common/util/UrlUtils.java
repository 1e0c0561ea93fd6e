/*
 * URL-encodes values as UTF-8 for building request strings; a space becomes "+".
 */
package com.midavia.ehospital.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {

  /**
   * UTF-8 URL encoding; null becomes "".
   */
  public static String encode(String value) {
    if (value == null) return "";
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // Every Java platform must support UTF-8, so this branch is not expected to run.
      return value;
    }
  }
}
