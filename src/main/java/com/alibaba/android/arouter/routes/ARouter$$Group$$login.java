/*
 * Fills a caller-supplied map with the single route of the "login" group, tying the path
 * "/login/LoginActivity" to LoginActivity as an activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // The map key keeps its mixed case while the path stored in RouteMeta is lower-cased; the
        // inline map declares one named parameter, "AccountNumber".
        map.put("/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginactivity", "login", new HashMap<String, Integer>() {{put("AccountNumber", 8); }}, -1, -2147483648));
    }
}
