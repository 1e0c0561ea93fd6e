// Stand-in for the DCloud uni-MP SDK (a host, not rebuilt here): the reply channel to the mini program's script (DCUniMPSDK.Host.event collects the replies).
package io.dcloud.feature.sdk;

public interface DCUniMPJSCallback {
    void invoke(Object data);
}
