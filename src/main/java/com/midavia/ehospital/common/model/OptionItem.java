/*
 * An immutable option whose toString returns the name, so list adapters that display toString show
 * it.
 */
package com.midavia.ehospital.common.model;

import java.io.Serializable;

/**
 * One choice in an option list dialog.
 */
public class OptionItem implements Serializable {
    private String name;

    public OptionItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
