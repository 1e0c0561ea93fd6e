/*
 * Bridges a Weex script call to face liveness capture. livenessFace keeps the script's callback on
 * this module, publishes the module through the static instance and opens StartFaceActivity, so
 * code running later can reach the callback through getInstance().getJSCallback(). A call with a
 * null callback does nothing.
 */
package com.midavia.ehospital.user.jkyz.module;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.midavia.ehospital.user.jkyz.ui.activity.other.StartFaceActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class FaceSDKBridgeModel extends WXModule {

    /**
     * Created by getInstance when still null, and replaced by the called module in livenessFace.
     */
    private static FaceSDKBridgeModel mFaceSDKBridgeModel;
    private JSCallback callback;

    public static FaceSDKBridgeModel getInstance(){
        if (null==mFaceSDKBridgeModel){
            mFaceSDKBridgeModel = new FaceSDKBridgeModel();
        }
        return mFaceSDKBridgeModel;
    }

    public JSCallback getJSCallback(){
        return callback;
    }

    @JSMethod(uiThread = true)
    public void livenessFace(JSONObject t, JSCallback jsCallback){

        if (null!=jsCallback){
            callback = jsCallback;
            // getInstance hands out the module the framework called, which holds the callback.
            mFaceSDKBridgeModel = this;
            if (null != mWXSDKInstance) {
                Intent intent = new Intent(mWXSDKInstance.getContext(), StartFaceActivity.class);
                mWXSDKInstance.getContext().startActivity(intent);
            }

        }
    }
}
