// Stand-in for the Weex SDK inside the uni-MP engine (a host, not rebuilt here): records the modules the
// app registers; a run plays a mini-program script calling a module method through WXSDKEngine.Host.call.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    public static void registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        Host.modules.put(moduleName, moduleClass);
    }

    /** The script's side. */
    public static final class Host {
        public static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

        /** Calls a @JSMethod of a registered module on a new instance bound to a page in context; returns that instance. */
        public static WXModule call(Context context, String module, String method, Object... args) throws Exception {
            Class<? extends WXModule> type = modules.get(module);
            if (type == null) throw new IllegalArgumentException("module not registered: " + module);
            for (Method m : type.getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)) {
                    WXModule instance = type.newInstance();
                    instance.mWXSDKInstance = new WXSDKInstance(context);
                    m.invoke(instance, args);
                    return instance;
                }
            }
            throw new NoSuchMethodException(module + "." + method);
        }
    }
}
