/*
 * A mutable bean with two string fields, app version and channel, each null until its setter is
 * called.
 */
package com.alnonia.mobiledissector.entity;

/**
 * App facts of the launch command.
 */
public class AppInfo {
    private String appVersion;
    private String channel;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
