/*
 * Mutable bean for the version-check reply, filled from JSON or by setters; version and size
 * arrive as display strings, not numbers.
 */
package com.midavia.ehospital.data.model.me;

import java.io.Serializable;

/**
 * Latest app version offered by the server. compelUpdate 1 means the update is forced.
 */
public class AppVersionUpdateInfo implements Serializable {
    private String version;
    /**
     * Kept as text, so no arithmetic is done on it here.
     */
    private String versionSize;
    private String downloadUrl;
    private String versionIntro;
    /**
     * Defaults to 0 when the reply omits it, so a check for 1 then does not treat the update as
     * forced.
     */
    private int compelUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionSize() {
        return versionSize;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionIntro() {
        return versionIntro;
    }

    public void setVersionIntro(String versionIntro) {
        this.versionIntro = versionIntro;
    }

    public int getCompelUpdate() {
        return compelUpdate;
    }

    public void setCompelUpdate(int compelUpdate) {
        this.compelUpdate = compelUpdate;
    }
}
