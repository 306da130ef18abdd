package com.meldavel.yunyishengclinic.utils;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    public boolean forceUpdate = false;
    public String url;
    private String version;

    public String getVersion() { return version; }

    public void setVersion(String versionStr) {
        version = versionStr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
