/*
 * Configures the face SDK for one liveness action chosen at random, then starts
 * FaceLivenessExpActivity and closes itself without ever showing a layout. The settings go through
 * the shared FaceConfig from FaceSDKManager and are written back before the liveness screen
 * starts.
 */
package com.midavia.ehospital.user.ui.activity.other;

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

    /**
     * These lists are static and shared by every launch; selectedLivenessTypes ends up holding the
     * single action passed to the config.
     */
    public static List<LivenessTypeEnum> livenessTypes = new ArrayList<LivenessTypeEnum>();
    public static List<LivenessTypeEnum> selectedLivenessTypes = new ArrayList<LivenessTypeEnum>();
    public static boolean livenessRandom = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFaceLiveness();
    }

    private void startFaceLiveness() {
        livenessTypes.add(LivenessTypeEnum.Eye);
        livenessTypes.add(LivenessTypeEnum.Mouth);
        livenessTypes.add(LivenessTypeEnum.HeadUp);
        livenessTypes.add(LivenessTypeEnum.HeadDown);
        livenessTypes.add(LivenessTypeEnum.HeadLeft);
        livenessTypes.add(LivenessTypeEnum.HeadRight);
        livenessTypes.add(LivenessTypeEnum.HeadLeftOrRight);
        // Clearing first keeps exactly one action in the selected list.
        selectedLivenessTypes.clear();
        Random random = new Random();
        // nextInt(size) returns a value from 0 up to size - 1. With the seven entries added on a
        // first run, nextInt(7) returning 2 picks HeadUp.
        int index = random.nextInt(livenessTypes.size());
        selectedLivenessTypes.add(livenessTypes.get(index));
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作：从上面的动作中随机挑选一个
        config.setLivenessTypeList(selectedLivenessTypes);
        // 设置活体动作是否随机
        config.setLivenessRandom(livenessRandom);

        // 设置模糊度阈值
        config.setBlurnessValue(0.5F);
        // 设置光照阈值
        config.setBrightnessValue(40.0F);
        // 设置裁剪图片宽高
        config.setCropFaceValue(400);
        // 设置头部姿态角度阈值
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 设置可检测的人脸大小
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6F);
        // 设置人脸遮挡阈值
        config.setOcclusionValue(0.5F);
        // 设置是否进行人脸图像质量检测
        config.setCheckFaceQuality(true);
        // 设置多线程数
        config.setFaceDecodeNumberOfThreads(2);
        // 设置开启提示音
        config.setSound(true);

        // The edited config is stored back on the SDK singleton before the liveness screen is
        // started.
        FaceSDKManager.getInstance().setFaceConfig(config);
        startActivity(new Intent(this, FaceLivenessExpActivity.class));
        // Finishing here removes this layoutless step from the back stack, so leaving the liveness
        // screen returns to whatever opened this one.
        finish();
    }

}
