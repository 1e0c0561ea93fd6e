/*
 * Lazily creates and caches Retrofit proxies for the user, home and consult APIs from one Retrofit
 * instance that init builds from a base URL and an OkHttpClient. init must be called before any
 * getter, because getRetrofit returns null until then and create would throw. Once created, a
 * proxy is kept, so a later init with a new URL does not affect proxies that already exist.
 */
package com.midavia.ehospital.data.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口服务Factory
 */

public class ServiceFactory {

    private static ServiceFactory instance;

    private UserApi userService;
    private HomeService homeService;
    private ConsultService consultService;

    /**
     * Set by init and read through getRetrofit; package-private, so other classes in the package
     * can reach it directly.
     */
    Retrofit retrofit;


    private ServiceFactory() {
    }

    /**
     * Creates the instance on first call without any locking.
     */
    public static ServiceFactory getInstance() {
        if (instance == null) {
            instance = new ServiceFactory();
        }
        return instance;
    }

    /**
     * Each call replaces retrofit, but only the getters that have not yet cached a proxy will see
     * the new instance.
     */
    public void init(String url, OkHttpClient client) {
        retrofit = new Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public HomeService getHomeService() {
        if (homeService == null) {
            // The proxy is created once and then reused for every later call.
            homeService = getInstance().getRetrofit().create(HomeService.class);
        }
        return homeService;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public UserApi getUserService() {
        if (userService == null) {
            userService = getInstance().getRetrofit().create(UserApi.class);
        }
        return userService;
    }

    public ConsultService getConsultService() {
        if (consultService == null) {
            consultService = getInstance().getRetrofit().create(ConsultService.class);
        }
        return consultService;
    }

}
