// Small working replacement of Kongzue DialogV3 (not served for android.support), written from the app's calls.
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_MATERIAL, STYLE_IOS }

    /**
     * Only LIGHT here, unlike DialogV3, which also offers DARK.
     */
    public enum THEME { LIGHT }

    /** Style of every dialog built afterwards. */
    public static STYLE style = STYLE.STYLE_MATERIAL;
}
