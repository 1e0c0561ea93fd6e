/*
 * Fills LoginActivity.accountNumber from the launching Intent's "AccountNumber" string extra when
 * ARouter injects the target. Before casting the target, it looks up a SerializationService
 * through ARouter navigation.
 */
package com.midavia.ehospital.user.jkyz.ui.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    LoginActivity substitute = (LoginActivity)target;
    substitute.accountNumber = substitute.getIntent().getStringExtra("AccountNumber");
  }
}
