/*
 * Holds fixed app settings behind static getters and rewrites host URLs at run time. getBaseUrl
 * passes its constant through host, so a remapping set as a system property takes effect on every
 * later call without a rebuild.
 */
package com.midavia.ehospital.data;

/**
 * Build-wide settings of the patient app: which hospital and app it serves, and the base URL of
 * the app host.
 */
public class AppConfig {
    /* The hospital this app serves (the one HomeFragment's scanner accepts), sent by HeaderInterceptor. */
    private static final String HOSPITAL_ID = "6612275265143874816";
    /* Prefix of the JPush tags, e.g. "patient_release". */
    private static final String TAG_PREFIX = "patient_";
    private static final String APP_CODE = "";
    private static final String USER_TYPE = "";
    private static final String BASE_URL = "https://app-api.example";

    public static String getHospitalId() {
        return HOSPITAL_ID;
    }

    public static String getTagPrefix() {
        return TAG_PREFIX;
    }

    public static String getAppCode() {
        return APP_CODE;
    }

    public static String getUserType() {
        return USER_TYPE;
    }

    public static String getBaseUrl() {
        return host(BASE_URL);
    }

    /**
     * The one setting that points the app's hosts elsewhere: the system property "ehospital.hosts",
     * comma-separated origin=replacement pairs. A url that starts with none of the origins is kept.
     */
    public static String host(String url) {
        // Read on each call, so a changed property applies to the next lookup; an unset property
        // splits into one empty pair that matches nothing.
        String hosts = System.getProperty("ehospital.hosts", "");
        for (String pair : hosts.split(",")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty origin; the first matching pair wins, and
            // pairs are not trimmed.
            if (eq > 0 && url.startsWith(pair.substring(0, eq))) {
                return pair.substring(eq + 1) + url.substring(eq);
            }
        }
        return url;
    }
}
