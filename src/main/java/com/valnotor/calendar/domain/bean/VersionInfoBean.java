/*
 * Holds a version string, its accompanying text, an apk string and an int update level, with no
 * logic beyond plain getters and setters.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;

public class VersionInfoBean implements Serializable {


    public String version;
    public String versionInfo;
    public String apk;

    public String getApk() {
        return apk;
    }

    public int getUpdateLevel() {
        return updateLevel;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Declared after the accessors but still an ordinary field; as a primitive int it reads 0
     * until set.
     */
    public int updateLevel;
}
