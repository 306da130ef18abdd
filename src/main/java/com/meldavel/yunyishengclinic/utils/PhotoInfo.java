/*
 * Serializable holder for a photo's url and type strings, with a public forceUpdate flag.
 */
package com.meldavel.yunyishengclinic.utils;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    /**
     * Starts false; no method in this class changes it.
     */
    public boolean forceUpdate = false;
    public String url;
    private String type;

    public String getType() { return type; }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
