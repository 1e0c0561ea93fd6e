/*
 * Configures the face SDK's liveness check and hands off at once to FaceLivenessExpActivity,
 * finishing itself so it never stays on screen. The action lists are public static fields, shared
 * by every launch. The chosen action and the quality thresholds are written into the SDK's shared
 * FaceConfig before the liveness screen starts.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StartFaceActivity extends Activity {

    // 是否需要随机动作 true 开启随机 ; false 关闭随机
    public static boolean livenessRandom = true;
    public static List<LivenessTypeEnum> selectedLivenessTypes =
            new ArrayList<LivenessTypeEnum>();
    public static List<LivenessTypeEnum> livenessTypes = new ArrayList<LivenessTypeEnum>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFaceLiveness();
    }

    private void configureFaceLiveness() {
        livenessTypes.add(LivenessTypeEnum.Eye);
        livenessTypes.add(LivenessTypeEnum.Mouth);
        livenessTypes.add(LivenessTypeEnum.HeadUp);
        livenessTypes.add(LivenessTypeEnum.HeadDown);
        livenessTypes.add(LivenessTypeEnum.HeadLeft);
        livenessTypes.add(LivenessTypeEnum.HeadRight);
        livenessTypes.add(LivenessTypeEnum.HeadLeftOrRight);
        // 处理随机动作活体检测类型
        selectedLivenessTypes.clear();
        // One entry is picked uniformly by Random.nextInt over the list's current size; on a first
        // launch the list holds seven, so the index is 0 to 6.
        int index = new Random().nextInt(livenessTypes.size());
        selectedLivenessTypes.add(livenessTypes.get(index));
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        faceConfig.setLivenessTypeList(selectedLivenessTypes);
        faceConfig.setLivenessRandom(livenessRandom);

        faceConfig.setBlurnessValue(0.5f);
        faceConfig.setBrightnessValue(40);
        faceConfig.setCropFaceValue(400);
        faceConfig.setHeadPitchValue(10);
        faceConfig.setHeadRollValue(10);
        faceConfig.setHeadYawValue(10);
        faceConfig.setMinFaceSize(200);
        faceConfig.setNotFaceValue(0.6f);
        faceConfig.setOcclusionValue(0.5f);
        faceConfig.setCheckFaceQuality(true);
        faceConfig.setFaceDecodeNumberOfThreads(2);
        faceConfig.setSound(true);
        // The edited config is written back before the liveness screen is started, so that screen
        // runs with these settings.
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
        startActivity(new Intent(this, FaceLivenessExpActivity.class));
        finish();

    }
}
