/*
 * A separate envelope because its code is text: compare it with equals("200"), since == on strings
 * tests identity.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

/**
 * Reply of the share-app QR call. Unlike BaseResult, code is a string ("200" on success) and data
 * is the QR image URL.
 */
public class QrCodeResponse implements Serializable {
    /**
     * A missing code stays null, so the comparison must be null-safe.
     */
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A URL string, null when absent.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
