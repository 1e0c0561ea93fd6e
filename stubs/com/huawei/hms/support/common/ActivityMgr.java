// Stand-in for Huawei HMS ActivityMgr (a host, not rebuilt here): records the Application it is initialised with.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    public Application application;

    public void init(Application app) {
        application = app;
    }
}
