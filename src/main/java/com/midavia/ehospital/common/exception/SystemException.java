/*
 * Checked exception that keeps its cause in an ExceptionHelper rather than in Throwable, so
 * getCause and toString report the resolved cause. A message-only construction wraps a
 * SystemContentException carrying that message, so getCause then returns that
 * SystemContentException itself.
 */
package com.midavia.ehospital.common.exception;

import com.midavia.ehospital.common.net.CauseAware;

public class SystemException extends Exception implements CauseAware {
  private ExceptionHelper mExceptionHelper;

  public SystemException(String message) {
    this(message, message);
  }

  public SystemException(String content, String message) {
    this(content, new SystemContentException(message));
  }

  public SystemException(Throwable throwable) {
    this(throwable.getMessage(), throwable);
  }

  public SystemException(String content, Throwable cause) {
    super(content);
    mExceptionHelper = ExceptionHelper.wrap(cause);
  }

  public Throwable getCause() {
    // The helper is assigned only after super(content) returns, so any call made before then falls
    // back to Throwable.
    if (mExceptionHelper == null) return super.getCause();
    return mExceptionHelper.resolveCause();
  }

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
    if (mExceptionHelper != null && mExceptionHelper.getCause() != null) {
      return mExceptionHelper.describe();
    }
    return super.toString();
  }
}
