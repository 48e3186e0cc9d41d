/*
 * What an update check found: whether the update must be taken, and where to download it.
 */
package com.belmerex.util;

public class UpdateInfo {

    public final boolean required;

    public final String downloadUrl;

    public UpdateInfo(boolean required, String downloadUrl) {
        this.required = required;
        this.downloadUrl = downloadUrl;
    }
}
