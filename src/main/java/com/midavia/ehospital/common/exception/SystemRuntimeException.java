/*
 * Unchecked counterpart of SystemException with the same ExceptionHelper-based cause resolution.
 * It is built only from a throwable, optionally with separate content that becomes the message.
 */
package com.midavia.ehospital.common.exception;

import com.midavia.ehospital.common.net.CauseAware;

public class SystemRuntimeException extends RuntimeException implements CauseAware {
  private ExceptionHelper mExceptionHelper;

  public SystemRuntimeException(Throwable throwable) {
    this(throwable.getMessage(), throwable);
  }

  public SystemRuntimeException(String content, Throwable cause) {
    super(content);
    mExceptionHelper = ExceptionHelper.wrap(cause);
  }

  public Throwable getCause() {
    if (mExceptionHelper == null) return super.getCause();
    return mExceptionHelper.resolveCause();
  }

  /**
   * Returns Throwable's own cause, which these constructors leave unset because super receives
   * only the content.
   */
  public Throwable getOriginalCause() {
    return super.getCause();
  }

  public Throwable getThrowable() {
    return mExceptionHelper.getCause();
  }

  public void setThrowable(Throwable cause) {
    mExceptionHelper.setCause(cause);
  }


  @Override
  public String toString() {
    // When a cause is wrapped, the text describes the resolved cause instead of this exception's
    // message.
    if (mExceptionHelper != null && mExceptionHelper.getCause() != null) {
      return mExceptionHelper.describe();
    }
    return super.toString();
  }
}
