// Stand-in for the Baidu face liveness SDK (a host, not rebuilt here): only the background colour the app reads.
package com.baidu.idl.face.platform.ui.widget;

/**
 * Not a View here, unlike the SDK's widget; only the colour constant exists.
 */
public class FaceDetectRoundView {
    public static final int COLOR_BG = 0xFF2F2F33;
}
