// Stand-in for RxPaparazzo2 (a host, not rebuilt here): a pick result: the screen that asked,
// the activity result code and the data (null when cancelled).
package com.miguelbcr.ui.rx_paparazzo2.entities;

public class Response<T, K> {
    private final T targetUI;
    private final int resultCode;
    private final K data;

    public Response(T targetUI, int resultCode, K data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    public T targetUI() {
        return targetUI;
    }

    public int resultCode() {
        return resultCode;
    }

    public K data() {
        return data;
    }
}
