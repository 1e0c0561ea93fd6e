/*
 * Generic result callback; AVChatController reports both SDK failures and exceptions through
 * onFailed.
 */
package com.branodor.hospital.chat.core.avchat;

/**
 * The answer to a call request (placing or accepting a call).
 */
public interface CallRequestCallback<T> {

    void onSuccess(T t);

    void onFailed(int code, String errorMessage);
}
