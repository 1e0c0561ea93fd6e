// Stand-in for the DCloud uni-MP SDK (a host, not rebuilt here): a capsule-menu item (title, id) the app configures.
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {
    public final String title;
    public final String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
