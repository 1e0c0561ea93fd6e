// Stand-in for the DCloud uni-MP SDK (a host, not rebuilt here): the engine config the app builds (kept; its menu items bound DCUniMPSDK.Host.menuClick).
package io.dcloud.feature.sdk;

import java.util.ArrayList;
import java.util.List;

public class DCSDKInitConfig {
    public final boolean capsule;
    public final String menuDefFontSize;
    public final String menuDefFontColor;
    public final String menuDefFontWeight;
    public final List<MenuActionSheetItem> menuActionSheetItems;

    DCSDKInitConfig(Builder b) {
        capsule = b.capsule;
        menuDefFontSize = b.fontSize;
        menuDefFontColor = b.fontColor;
        menuDefFontWeight = b.fontWeight;
        menuActionSheetItems = b.items;
    }

    public static class Builder {
        boolean capsule;
        String fontSize;
        String fontColor;
        String fontWeight;
        List<MenuActionSheetItem> items = new ArrayList<>();

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            fontSize = size;
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            fontColor = color;
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            fontWeight = weight;
            return this;
        }

        public Builder setMenuActionSheetItems(List<MenuActionSheetItem> items) {
            this.items = new ArrayList<>(items);
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}
