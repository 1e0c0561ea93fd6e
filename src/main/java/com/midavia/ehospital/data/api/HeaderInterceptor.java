/*
 * Rewrites each outgoing request before it proceeds down the chain. When AppConfig has a hospital
 * id, that id is appended to the URL as a hospitalId query parameter. When a login token exists
 * and the URL is HTTPS, jtoken and contentType headers are added. Plain HTTP requests never carry
 * the token.
 */
package com.midavia.ehospital.data.api;

import android.text.TextUtils;

import com.midavia.ehospital.data.AppConfig;
import com.midavia.ehospital.data.model.UserLogin;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP请求的头部拦截器
 */

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取原始的originalRequest 返回一个新的requestBuild
        Request.Builder request = chain.request().newBuilder();

        // addQueryParameter appends rather than replaces, so a URL that already has hospitalId
        // ends up carrying it twice.
        if (!TextUtils.isEmpty(AppConfig.getHospitalId())) {
            HttpUrl.Builder builder = chain.request().url().newBuilder();
            builder.addQueryParameter("hospitalId", AppConfig.getHospitalId());
            request.url(builder.build());
        }
        // Both conditions must hold: with a token but an http URL, neither header is added.
        if (!TextUtils.isEmpty(UserLogin.get().getToken()) && chain.request().url().isHttps()) {
            request.addHeader("jtoken", UserLogin.get().getToken());
            request.addHeader("contentType", "application/json");
        }

        // The rebuilt request keeps the original method and body; only the URL and headers may
        // differ.
        return chain.proceed(request.build());
    }
}
