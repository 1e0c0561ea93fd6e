// Stand-in for the Baidu face liveness SDK (a host, not rebuilt here): keeps the config the app hands it.
// It counts as initialised only after initialize with a non-empty licence id; without that the
// liveness screen never completes (FaceLivenessActivity.Host refuses to play the camera).
package com.baidu.idl.face.platform;

import android.content.Context;
import android.text.TextUtils;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();
    private boolean initialized;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Any non-empty licence id counts as initialised and the file name is ignored; the Baidu SDK
     * reads that licence file.
     */
    public void initialize(Context context, String licenseId, String licenseFileName) {
        initialized = !TextUtils.isEmpty(licenseId);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }
}
