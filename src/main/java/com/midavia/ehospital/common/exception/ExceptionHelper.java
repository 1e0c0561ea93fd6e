/*
 * Holds the cause passed to SystemException or SystemRuntimeException and picks which throwable
 * their getCause and toString expose. A CauseAware cause without @NoUnwrap is skipped in favour of
 * its own getCause, which resolves the same way, so a chain unwraps until it reaches a plain
 * throwable or a @NoUnwrap exception.
 */
package com.midavia.ehospital.common.exception;

import com.midavia.ehospital.common.net.CauseAware;
import com.midavia.ehospital.common.net.NoUnwrap;

/**
 * 异常处理帮助类： 实现的异常 交给本类处理后，便可在框架中默认解析出Cause
 */
public class ExceptionHelper {
  private Throwable cause;

  private ExceptionHelper(Throwable cause) {
    this.cause = cause;
  }

  public static ExceptionHelper wrap(Throwable cause) {
    return new ExceptionHelper(cause);
  }

  public void setCause(Throwable cause) {
    this.cause = cause;
  }

  public Throwable getCause() {
    return cause;
  }

  public Throwable resolveCause() {
    if (cause == null) return cause;
    if (!(cause instanceof CauseAware)) return cause;
    final Class<? extends Throwable> aClass = cause.getClass();
    // getAnnotation sees only this class's own @NoUnwrap, because NoUnwrap is not marked
    // @Inherited.
    final NoUnwrap annotation = aClass.getAnnotation(NoUnwrap.class);
    if (annotation != null) return cause;
    return cause.getCause();
  }

  public String describe() {
    final Throwable cause = resolveCause();

    // Falls back to the wrapped cause when the resolved cause is null.
    final Throwable throwable = cause != null ? cause : this.cause;
    final String text = throwable.toString();
    final String className = throwable.getClass().getName();
    if (text == null) return className;
    return className + ": " + text;
  }
}
