/*
 * Exposes three uni-app script methods: one opens a peer-to-peer chat from a JSON string, and two
 * open signature-related activities after keeping the script's callback on the module.
 * getJSCallback returns the callback last stored on the instance it is called on. getInstance
 * returns the static field and creates a new module the first time it is null.
 */
package com.midavia.ehospital.user.jkyz.module;

import android.content.Intent;
import android.text.TextUtils;

import com.midavia.ehospital.common.util.UiUtils;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.chat.UserChatInfoModel;
import com.midavia.ehospital.user.jkyz.ui.activity.other.AgreementActivity;
import com.midavia.ehospital.user.jkyz.ui.activity.other.SignatureActivity;
import com.netease.nim.uikit.api.NimUIKit;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDoctorModule extends UniModule {
    private static FamilyDoctorModule mFamilyDoctorModule;
    private UniJSCallback callback;

    public static FamilyDoctorModule getInstance() {
        if (null == mFamilyDoctorModule) {
            mFamilyDoctorModule = new FamilyDoctorModule();
        }
        return mFamilyDoctorModule;
    }

    public UniJSCallback getJSCallback() {
        return callback;
    }

    @UniJSMethod(uiThread = true)
    public void startChat(String params) {
        try {
            // Missing keys read as empty strings through optString. A malformed string goes to the
            // catch, which only prints a stack trace, so the script gets no reply.
            JSONObject object = new JSONObject(params);
            String account = object.optString("account");
            UserChatInfoModel infoModel = new UserChatInfoModel();
            infoModel.userId = UserLogin.get().getUserId();
            infoModel.name = object.optString("name");
            infoModel.patientType = 3;
            // An empty or absent account stops here with a toast before any chat screen opens, and
            // the built model is never used.
            if (TextUtils.isEmpty(account)) {
                UiUtils.showToast(mUniSDKInstance.getContext(),"用户信息不存在");
                return;
            } else {
                NimUIKit.startP2PSession(mUniSDKInstance.getContext(), account, infoModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @UniJSMethod(uiThread = false)
    public void startDisabledSignature(UniJSCallback jsCallback) {
        // A null callback leaves the previously stored one in place, so a later getJSCallback can
        // return a callback from an earlier call.
        if (null != jsCallback) {
            callback = jsCallback;
        }
        Intent intent = new Intent(mUniSDKInstance.getContext(), SignatureActivity.class);
        intent.putExtra("type", 2);
        mUniSDKInstance.getContext().startActivity(intent);
    }

    @UniJSMethod(uiThread = false)
    public void startSignature(UniJSCallback jsCallback) {
        if (null != jsCallback) {
            callback = jsCallback;
        }
        Intent intent = new Intent(mUniSDKInstance.getContext(), AgreementActivity.class);
        intent.putExtra("type", 1);
        mUniSDKInstance.getContext().startActivity(intent);
    }


}
