/*
 * Extends the face SDK's liveness screen so its result reaches the embedded mini-program. onCreate
 * tints the status bar with the detection view's background color. On completion, a successful run
 * sends one captured image as base64 through DCUniMPSDK under the event LivenessFaceEvent and
 * closes the screen, while any of the three timeout statuses only shows a toast and leaves the
 * screen open.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.other;

import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.jaeger.library.StatusBarUtil;
import com.midavia.ehospital.common.util.LogUtils;
import com.midavia.ehospital.common.util.UiUtils;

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
        // 当为活体检测成功时，取第一张图片的base64数据
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            Iterator<String> iterator = base64ImageMap.keySet().iterator();
            String base64Image;
            if (iterator.hasNext()) {
                String key = iterator.next();
                LogUtils.log(TAG,"onLivenessCompletion: " + base64ImageMap.get(key));
                base64Image = base64ImageMap.get(key);
            } else {
                base64Image = "";
            }
            // A failure to send the event is only logged, and the screen still closes below.
            try {
                DCUniMPSDK.getInstance().sendUniMPEvent("LivenessFaceEvent",base64Image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            UiUtils.showToast(FaceLivenessExpActivity.this,"活体检测采集超时");
        }
    }
}
