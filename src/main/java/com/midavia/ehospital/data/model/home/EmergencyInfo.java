/*
 * Mutable bean that can be parsed from JSON or built by hand through its setters; strings missing
 * from the reply stay null, and a missing status reads as 0.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

/**
 * An emergency notice shown ahead of the home banners and opened in the emergency mini program.
 * Carried as HomeBannerInfo.businessModel, so it must stay Serializable.
 */
public class EmergencyInfo implements Serializable {
    private String id;
    private String name;
    private int status;
    /**
     * A URL string, null when the reply omits it.
     */
    private String coverPictureUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCoverPictureUrl() {
        return coverPictureUrl;
    }

    public void setCoverPictureUrl(String coverPictureUrl) {
        this.coverPictureUrl = coverPictureUrl;
    }
}
