/*
 * Reply of GetVersionRequest, adding an Android version string and an integer data version to
 * BaseResponseModel's fields.
 */
package com.prilanor.inetsupervisor.api.response;

public class GetVersionResponseModel extends BaseResponseModel{
    String androidVersion;
    /**
     * Defaults to 0 until set.
     */
    int getDataVersion;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public int getGetDataVersion() {
        return getDataVersion;
    }

    public void setGetDataVersion(int getDataVersion) {
        this.getDataVersion = getDataVersion;
    }
}
