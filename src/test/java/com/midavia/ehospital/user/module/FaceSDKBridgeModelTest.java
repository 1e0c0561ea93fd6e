/*
 * Calls livenessFace on FaceSDKBridgeModel through the WXSDKEngine host fake from a bare activity,
 * then follows the chain of started activities. First comes StartFaceActivity, which should leave
 * FaceSDKManager configured with one liveness type, and then FaceLivenessExpActivity. Each screen
 * is built from the exact intent the previous one started, so extras pass along as they would in
 * the app. Completing liveness through the FaceLivenessActivity host fake throws
 * IllegalStateException, and nothing reaches the mini-program host.
 */
package com.midavia.ehospital.user.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.midavia.ehospital.user.ui.activity.other.FaceLivenessExpActivity;
import com.midavia.ehospital.user.ui.activity.other.StartFaceActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FaceSDKBridgeModelTest {
    /**
     * The Baidu licence is blank, so MApplication's guard leaves FaceSDKManager uninitialised: the
     * screens open with the config set, but the camera never completes and no image goes back.
     */
    @Test
    public void livenessFaceOpensTheLivenessScreenBehindTheLicenceCheck() throws Exception {
        // The static sent list is cleared, so the final isEmpty check covers only this test.
        DCUniMPSDK.Host.sent.clear();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback does nothing; the outcome is checked through the started intents and the
        // sent list instead.
        WXSDKEngine.Host.call(page, "FaceSDKBridgeModel", "livenessFace", new JSONObject(), new JSCallback() {
            @Override
            public void invoke(Object data) {
            }
        });
        Intent start = shadowOf(page).getNextStartedActivity();
        assertEquals(StartFaceActivity.class.getName(), start.getComponent().getClassName());

        StartFaceActivity starter = Robolectric.buildActivity(StartFaceActivity.class, start).setup().get();
        // Read after StartFaceActivity is set up, because that screen is where the config gets its
        // single liveness type.
        assertEquals(1, FaceSDKManager.getInstance().getFaceConfig().livenessTypeList.size());
        Intent liveness = shadowOf(starter).getNextStartedActivity();
        assertEquals(FaceLivenessExpActivity.class.getName(), liveness.getComponent().getClassName());
        Robolectric.buildActivity(FaceLivenessExpActivity.class, liveness).setup();

        // An image map is passed so that completion has something it could forward; the throw
        // keeps it from ever reaching the host.
        final HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", "aGVsbG8=");
        assertThrows(IllegalStateException.class, () -> FaceLivenessActivity.Host.complete(FaceStatusEnum.OK, "", images));
        assertTrue(DCUniMPSDK.Host.sent.isEmpty());
    }
}
