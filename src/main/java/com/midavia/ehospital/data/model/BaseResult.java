/*
 * Mutable bean so a JSON parser can fill it; a missing code reads as 0, which matches neither 200
 * nor 403, and data stays null when absent.
 */
package com.midavia.ehospital.data.model;

import java.io.Serializable;

/**
 * Envelope of every app and doctor host reply: a status code (200 success, 403 login refused),
 * a message, the payload and, on login calls, the session token.
 */
public class BaseResult<T> implements Serializable {
    private int code;
    private String msg;
    private T data;
    /**
     * Null whenever the reply has no token field.
     */
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // token is not included in this text.
        return "BaseResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
