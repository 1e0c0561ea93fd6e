/*
 * Subclass of the push SDK's common service that adds nothing.
 */
package com.midavia.ehospital.user.jkyz.jgpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
