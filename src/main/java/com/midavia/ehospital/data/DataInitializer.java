/*
 * Builds the shared API services once at startup, binding them to a base URL and to
 * RetrofitManager's existing client.
 */
package com.midavia.ehospital.data;

import android.app.Application;
import android.text.TextUtils;

import com.midavia.ehospital.data.api.RetrofitManager;
import com.midavia.ehospital.data.api.ServiceFactory;

/**
 * Sets up the data layer at app start. RetrofitManager.initClients must have run first, because
 * the services built here share its OkHttpClient and interceptors.
 */
public class DataInitializer {

    /**
     * An empty url selects the app host from AppConfig.
     */
    public static void init(Application application, String url) {
        // Null or empty falls back to the host-mapped app URL, so a hosts override still applies.
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.getBaseUrl();
        }
        ServiceFactory.getInstance().init(url, RetrofitManager.getOkHttpClient());
    }
}
