/*
 * Checked exception whose message is the content. Its @NoUnwrap makes resolveCause stop at this
 * exception instead of descending to the cause it wraps.
 */
package com.midavia.ehospital.common.exception;

import com.midavia.ehospital.common.net.NoUnwrap;

/**
 * 系统定义的content异常 不支持更深次的getCause
 */
@NoUnwrap
public class SystemContentException extends SystemException {
  public SystemContentException(String content, Throwable cause) {
    super(content, cause);
  }

  public SystemContentException(String content) {
    this(content, null);
  }

  public SystemContentException(Throwable cause) {
    this(cause.getMessage(), cause);
  }
}
