// Stand-in for the Baidu face liveness SDK (a host, not rebuilt here): a plain Activity base (no camera
// view) the app extends; a run plays the camera through FaceLivenessActivity.Host.complete.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

/**
 * A plain Activity here, with no camera preview, detection or sound; a run ends only through
 * Host.complete.
 */
public class FaceLivenessActivity extends Activity {
    public static final String TAG = FaceLivenessActivity.class.getSimpleName();

    protected volatile boolean mIsCompletion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Host.screen = this;
    }

    @Override
    protected void onDestroy() {
        if (Host.screen == this) Host.screen = null;
        super.onDestroy();
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (status == FaceStatusEnum.OK) mIsCompletion = true;
    }

    /** The camera's side. */
    public static final class Host {
        static FaceLivenessActivity screen;

        /** Ends the open liveness screen's run with a status and base64 images, as the camera would. */
        public static void complete(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
            if (!FaceSDKManager.getInstance().isInitialized()) {
                throw new IllegalStateException("FaceSDKManager was not initialised with a licence; the camera SDK does not run");
            }
            if (screen == null) throw new IllegalStateException("no liveness screen is open");
            screen.onLivenessCompletion(status, message, base64ImageMap);
        }
    }
}
