/*
 * Holds static Retrofit instances for three base URLs that share one OkHttpClient. initClients
 * must run first: it builds the client, with 10-second timeouts and the header, logging and logout
 * interceptors, and the main ehospitalRetrofit. getHomeService creates its proxy from
 * ehospitalRetrofit. getCommonService and getCmsService each build their own Retrofit on first use
 * from whatever okHttpClient holds at that moment. Lazy creation locks on Request.class, and each
 * proxy is cached in a volatile field after its first creation.
 */
package com.midavia.ehospital.data.api;

import com.midavia.ehospital.data.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    /**
     * Set once by getInstance. initClients is an instance method, so setup is
     * getInstance().initClients().
     */
    private static RetrofitManager instance = null;

    private static volatile HomeService homeService;
    private static volatile CmsApi cmsService;

    /**
     * Built by initClients against the app host; getHomeService needs it to be non-null.
     */
    private static Retrofit ehospitalRetrofit;
    private static OkHttpClient okHttpClient;
    private static volatile CommonService commonService;
    /**
     * Built inside getCommonService against the doctor host; its only use is creating
     * commonService.
     */
    private static Retrofit doctorRetrofit;
    /**
     * Built inside getCmsService against the CMS host; its only use is creating cmsService.
     */
    private static Retrofit cmsRetrofit;

    /**
     * The host string goes through AppConfig.host before it becomes the base URL, so the final
     * address depends on that mapping.
     */
    public static CommonService getCommonService() {
        if (commonService == null) {
            synchronized (Request.class) {
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.client(okHttpClient);
                retrofitBuilder.baseUrl(AppConfig.host("https://doc-api.example"));
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                doctorRetrofit = retrofitBuilder.build();
                commonService = doctorRetrofit.create(CommonService.class);
            }
        }
        return commonService;
    }

    /**
     * Needs initClients to have run first: ehospitalRetrofit is null before then, and calling
     * create on it would throw a NullPointerException.
     */
    public static HomeService getHomeService() {
        //创建接口对象
        if (homeService == null) {
            synchronized (Request.class) {
                homeService = ehospitalRetrofit.create(HomeService.class);
            }
        }
        return homeService;
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * The CMS base passed to AppConfig.host is a plain http URL on its own port, so
     * HeaderInterceptor adds no token to these calls unless AppConfig.host changes the scheme.
     */
    public static CmsApi getCmsService() {
        if (cmsService == null) {
            synchronized (Request.class) {

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.client(okHttpClient);
                retrofitBuilder.baseUrl(AppConfig.host("http://cms-api.example:9999"));
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                cmsRetrofit = retrofitBuilder.build();
                cmsService = cmsRetrofit.create(CmsApi.class);
            }
        }
        return cmsService;
    }

    /**
     * The client built by initClients, or null before it has run.
     */
    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void initClients() {
        //设置日志拦截器
        LoggingInterceptor logInterceptor = new LoggingInterceptor();

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Both limits are 10,000 ms, which is 10 seconds each to connect and to read.
        okHttpBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        okHttpBuilder.readTimeout(10000L, TimeUnit.MILLISECONDS);

        // OkHttp runs application interceptors in the order they were added, so the header rewrite
        // comes first and the logout check sits nearest the network, restoring the body before
        // logging reads it.
        okHttpBuilder.addInterceptor(new HeaderInterceptor());
        okHttpBuilder.addInterceptor(logInterceptor);
        // 403 replies post LogOutEvent, which HomeActivity turns into a forced logout.
        okHttpBuilder.addInterceptor(new LogoutInterceptor(null));

        // Later Retrofit instances in this class reuse this client, so all three hosts share its
        // timeouts and interceptors.
        okHttpClient = okHttpBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(okHttpClient);
        // Only this Retrofit is built eagerly; the doctor and CMS ones wait for their first getter
        // call.
        retrofitBuilder.baseUrl(AppConfig.host("https://app-api.example"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        ehospitalRetrofit = retrofitBuilder.build();
    }

}
