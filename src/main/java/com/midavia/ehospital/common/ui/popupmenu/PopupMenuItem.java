/*
 * An immutable value for one popup menu row. The two-argument constructor passes 0 for the icon,
 * and getText returns the title.
 */
package com.midavia.ehospital.common.ui.popupmenu;

/**
 * One row of a PopupMenu: an id the listener can switch on, a title and an optional icon
 * (0 means none).
 */
public class PopupMenuItem {
    private int id;
    private String title;
    private int iconResId;

    public PopupMenuItem(int id, String title) {
        this(id, title, 0);
    }

    public PopupMenuItem(int id, String title, int iconResId) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same value as getTitle.
     */
    public String getText() {
        // Delegates to getTitle, so both names always return the same title.
        return getTitle();
    }

    public int getIconResId() {
        return iconResId;
    }
}
