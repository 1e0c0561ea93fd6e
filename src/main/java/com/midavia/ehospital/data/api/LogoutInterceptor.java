/*
 * Inspects each response body for a 403 code and, unless open login is set, posts a LogOutEvent on
 * the default EventBus. The check uses the code field inside the JSON body, not the HTTP status.
 * The body is consumed and then rebuilt so it stays readable.
 */
package com.midavia.ehospital.data.api;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonParseException;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 服务端返回403时通知退出登录.
 */
public class LogoutInterceptor implements Interceptor {

    public LogoutInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes on unchanged; all the work here happens on the response.
        Response response = chain.proceed(chain.request());
        MediaType mediaType = response.body().contentType();
        String content = response.body().string();
        try {
            // The substring tests skip the Gson parse for bodies that lack both words. A body such
            // as {"code":403,"msg":"x"} parses to code 403 and passes the check.
            if(content.contains("code") && content.contains("msg") && 403 == GsonUtils.fromJson(content, BaseResult.class).getCode()) {
                // When UserLogin reports open login, a 403 is only passed through and no event is
                // posted.
                if(!UserLogin.get().isOpenLogin()){
                    AppLog.logVerbose("HttpManager","服务器拒绝访问403");

                    // The raw body text travels with the event as its payload.
                    EventBus.getDefault().post(EventFactory.create("LogOutEvent", content));
                }
            }
        } catch (JsonParseException e) {
            // A body that is no JSON (an HTML error page) is handed on as it came.
        }
        Response.Builder builder = response.newBuilder();
        // The saved text is reattached with its original media type, because string() has already
        // consumed the body.
        builder.body(ResponseBody.create(mediaType, content));
        return builder.build();
    }
}
