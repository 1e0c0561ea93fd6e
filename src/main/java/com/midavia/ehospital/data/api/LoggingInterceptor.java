/*
 * Times each call and logs its headers, URL, duration and body length at verbose level. Reading
 * the body consumes it, so the interceptor rebuilds the response with the same text and media type
 * before returning it.
 */
package com.midavia.ehospital.data.api;

import com.midavia.ehospital.common.util.AppLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    public LoggingInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // nanoTime is used only as a difference. Dividing it by 1e6 gives milliseconds, so
        // 25,000,000 ns logs as 25.0.
        long t1 = System.nanoTime();
        // This proceeds with the same request that is logged, because chain.request() is read
        // twice.
        Response response = chain.proceed(chain.request());
        long t2 = System.nanoTime();

        MediaType mediaType = response.body().contentType();
        // string() reads the whole body into memory and closes it, so the original body cannot be
        // read again after this.
        String content = response.body().string();
        // 只输出请求头的名称和回复长度, 避免令牌和个人信息写入日志
        AppLog.logVerbose("ContentValues", "-----LoggingInterceptor----- :" + "\n"
                + "headers:" + request.headers().names() + "\n"
                + "request url:" + request.url() + "\n"
                + "time:" + (t2 - t1) / 1e6d + "\n"
                + "body length:" + content.length() + "\n");

        Response.Builder builder = response.newBuilder();
        // A fresh body is created from the saved text so that callers further up can still read
        // the response.
        builder.body(ResponseBody.create(mediaType, content));
        return builder.build();
    }
}
