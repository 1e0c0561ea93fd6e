/*
 * Copies the "AccountNumber" string extra of the launching intent into LoginActivity.accountNumber
 * when ARouter injects that activity.
 */
package com.midavia.ehospital.user.ui.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LoginActivity substitute = (LoginActivity) target;
        // getStringExtra yields null when the extra is absent, which leaves accountNumber null.
        substitute.accountNumber = substitute.getIntent().getStringExtra("AccountNumber");
    }
}
