/*
 * Forwards one chat broadcast to the embedded mini-program runtime. For the bottom-operate action,
 * the "broadcast_result" extra is cast to UserChatInfoModel, its tag, id, doctor id and org code
 * are put into a JSON object, and that object is sent as ChatBottomOperateEvent. Other actions are
 * ignored.
 */
package com.midavia.ehospital.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midavia.ehospital.data.model.chat.UserChatInfoModel;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.Serializable;

import org.json.JSONObject;

public class ChatBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Serializable result = intent.getSerializableExtra("broadcast_result");
        if ("com.branodor.imagechat.bottomoperate".equals(action)) {
            UserChatInfoModel userChatInfoModel = (UserChatInfoModel) result;
            JSONObject extraData = new JSONObject();
            // Any exception while filling or sending the event is printed and swallowed, so the
            // broadcast is simply dropped.
            try {
                extraData.put("tag", userChatInfoModel.Tag);
                extraData.put("consultId", userChatInfoModel.id);
                extraData.put("docId", userChatInfoModel.doctorId);
                extraData.put("orgCode", userChatInfoModel.orgCode);
                DCUniMPSDK.getInstance().sendUniMPEvent("ChatBottomOperateEvent", extraData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
