/*
 * Carries a script-side request into the native face-liveness screen: livenessFace, run on the UI
 * thread, stores the caller's callback, registers this module as the shared instance and starts
 * StartFaceActivity. Other code reads the stored callback back through
 * getInstance().getJSCallback() to answer the script. A null callback makes the call do nothing.
 */
package com.midavia.ehospital.user.module;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.midavia.ehospital.user.ui.activity.other.StartFaceActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class FaceSDKBridgeModel  extends WXModule {

    /**
     * Last non-null callback given to livenessFace; null before the first call.
     */
    private JSCallback callback;

    public JSCallback getJSCallback() {
        return callback;
    }
    private static FaceSDKBridgeModel instance;

    public static FaceSDKBridgeModel getInstance(){
        if(instance == null){
            instance = new FaceSDKBridgeModel();
        }
        return instance;
    }
    @JSMethod(uiThread = true)
    public void livenessFace(JSONObject options, JSCallback callback) {
        if(callback!=null){
        //保存回调
        this.callback = callback;
        // getInstance hands out the module the framework called, which holds the callback.
        instance = this;
        if (mWXSDKInstance != null) {
           //启动人脸Activity
            Intent intent = new Intent(mWXSDKInstance.getContext(), StartFaceActivity.class);
            mWXSDKInstance.getContext().startActivity(intent);
          }
        }
    }
}
