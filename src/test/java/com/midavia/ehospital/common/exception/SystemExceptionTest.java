/*
 * A single check of how SystemException describes itself when it wraps another SystemException
 * that was built with a message and a null cause.
 */
package com.midavia.ehospital.common.exception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SystemExceptionTest {

    /** An error that wraps another whose own cause resolves to nothing is described by that inner error. */
    @Test
    public void wrappedErrorWithoutCauseIsDescribed() {
        // The cast selects the constructor that takes a Throwable cause, and the cause passed to
        // it is null.
        SystemException inner = new SystemException("网络异常", (Throwable) null);
        // The expected text is the class name, a colon and a space, and then the inner error's own
        // toString as the message.
        assertEquals(SystemException.class.getName() + ": " + inner, new SystemException(inner).toString());
    }
}
