/*
 * Extends the face SDK's liveness screen to pass its result on. When a check completes with status
 * OK, it sends one captured face image, a base64 string taken from the SDK's image map, to
 * DCUniMPSDK as the event LivenessFaceEvent, and then closes. On any of the three timeout statuses
 * it only shows a toast and does not call finish here. StartFaceActivity sets up the SDK
 * configuration before it launches this screen.
 */
package com.midavia.ehospital.user.ui.activity.other;

import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.jaeger.library.StatusBarUtil;
import com.midavia.ehospital.common.util.AppLog;
import com.midavia.ehospital.common.util.UiHelper;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.HashMap;
import java.util.Iterator;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, FaceDetectRoundView.COLOR_BG, 0);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            // 获取人脸数据（只取第一张）
            Iterator<String> iterator = base64ImageMap.keySet().iterator();
            String data;
            // HashMap has no defined order, so the image sent is whichever key the iterator yields
            // first. An empty map sends an empty string.
            if (iterator.hasNext()) {
                String key = iterator.next();
                AppLog.logVerbose(TAG, "onLivenessCompletion: " + key);
                data = base64ImageMap.get(key);
            } else {
                data = "";
            }
            // A failure to send is only printed, and finish still runs after it.
            try {
                DCUniMPSDK.getInstance().sendUniMPEvent("LivenessFaceEvent", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if ((status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout)) {
            UiHelper.showToast(this, "活体检测采集超时");
        }
    }
}
