/*
 * Registers the app module's route groups with ARouter: loadInto receives the shared group map and
 * adds one loader class per group, keyed by group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the app module: maps each route group to the class that loads its routes, so
 * ARouter.init finds the "login" group (ARouter$$Group$$login).
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // A later put with the same key would replace this loader.
        routes.put("login", ARouter$$Group$$login.class);
    }
}
