/*
 * Holds the server version fields. VersionUpdateUtils.readVersion sets them one XML tag at a time,
 * so a missing tag leaves 0 or null.
 */
package com.talderen.mobile.model;

/**
 * 服务器版本文件（VERSION_XML_URL）中的版本信息
 */
public class VersionUpdate {
    /**
     * Compared as an integer against the installed versionCode to decide whether an update is
     * offered.
     */
    private int version_code;
    private String version_name;
    private String version_apkName;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_apkName() {
        return version_apkName;
    }

    public void setVersion_apkName(String version_apkName) {
        this.version_apkName = version_apkName;
    }
}
