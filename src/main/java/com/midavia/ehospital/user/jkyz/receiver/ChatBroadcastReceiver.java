/*
 * Forwards a chat screen's bottom-operation broadcast to the uni-app side. For the matching action
 * it reads a UserChatInfoModel from the broadcast_result extra and sends its tag, consult id,
 * doctor id and org code as a ChatBottomOperateEvent; other actions are ignored.
 */
package com.midavia.ehospital.user.jkyz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midavia.ehospital.data.model.chat.UserChatInfoModel;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 监听底部 功能图标点击事件  发送点击事件到uniapp
 */
public class ChatBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Serializable result = intent.getSerializableExtra("broadcast_result");
        if("com.branodor.imagechat.bottomoperate".equals(action)){
            UserChatInfoModel infoModel = (UserChatInfoModel) result;
            JSONObject object = new JSONObject();
            // A null extra makes the field reads below throw, and the catch only logs it, so no
            // event is sent.
            try {
                object.put("tag",infoModel.Tag);
                object.put("consultId",infoModel.id);
                object.put("docId",infoModel.doctorId);
                object.put("orgCode",infoModel.orgCode);
                DCUniMPSDK.getInstance().sendUniMPEvent("ChatBottomOperateEvent",object);
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
