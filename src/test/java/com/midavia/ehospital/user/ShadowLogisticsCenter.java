// Test-run stand-in for the arouter-register Gradle plugin (a build step Maven does not run): the
// plugin writes into ARouter's LogisticsCenter.loadRouterMap one register(...) call per route class
// of the served package com.alibaba.android.arouter.routes; this shadow makes those calls. Without
// it ARouter.init looks for those classes in the app's dex files (found on a device, none on a JVM).
package com.midavia.ehospital.user;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric swaps LogisticsCenter's loadRouterMap for the method below wherever this shadow is
 * in effect.
 */
@Implements(LogisticsCenter.class)
public class ShadowLogisticsCenter {
    @Implementation
    protected static void loadRouterMap() {
        // Three route classes are registered: the app's root table and ARouter's own root and
        // provider tables.
        for (String name : new String[]{"Root$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
            // The reflector calls LogisticsCenter's static register with each full class name,
            // just as the generated code would.
            reflector(Plugin.class).register("com.alibaba.android.arouter.routes.ARouter$$" + name);
        }
    }

    @ForType(LogisticsCenter.class)
    interface Plugin {
        @Static
        void register(String className);
    }
}
