package com.midavia.ehospital.data;

/**
 * Build-wide settings of the patient app: which hospital and app it serves, and the base URL of
 * the app host.
 */
public class AppConfig {
    /* Empty: requests carry no hospitalId query parameter. */
    private static final String HOSPITAL_ID = "";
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
        return BASE_URL;
    }
}
