/*
 * A plain bean with getters and setters, so Gson can fill the four fields by name from the captcha
 * result. Fields missing from the JSON stay 0 or null, so a result without ret reads as passed.
 */
package com.midavia.ehospital.common.model;

import java.io.Serializable;

/**
 * Result the slider captcha page hands to the app through its JS bridge, parsed with Gson.
 * ret 0 means the check passed; ticket, appid and randstr are then sent with the request the
 * captcha guards.
 */
public class CodeJSResponse implements Serializable {
    /**
     * Any value other than 0 is a failed check.
     */
    private int ret;
    private String ticket;
    private String appid;
    private String randstr;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getRandstr() {
        return randstr;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }

    @Override
    public String toString() {
        // Prints the ticket and the random string too, so logging this object writes them to the
        // log.
        return "CodeJSResponse{" +
                "ret=" + ret +
                ", ticket='" + ticket + '\'' +
                ", appid='" + appid + '\'' +
                ", randstr='" + randstr + '\'' +
                '}';
    }
}
