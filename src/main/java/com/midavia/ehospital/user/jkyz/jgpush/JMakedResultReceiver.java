/*
 * Receives the push SDK's wake callback and passes it unchanged to the base handler.
 */
package com.midavia.ehospital.user.jkyz.jgpush;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

public class JMakedResultReceiver extends WakedResultReceiver {

    @Override
    public void onWake(Context context, int wakeType) {
        super.onWake(context, wakeType);
    }
}
