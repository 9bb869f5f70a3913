/*
 * A mutable bean of operating system facts: six strings for OS name, mod name, language, timezone,
 * carrier and access type, plus an int root flag. It only stores what its setters are given, so
 * the strings stay null and isRoot stays 0 until set.
 */
package com.alnonia.mobiledissector.entity;

/**
 * Operating system facts of the launch command; isRoot is 1 or 0.
 */
public class OSInfo {
    private String osName;
    private String modName;
    private String language;
    private String timezone;
    private String carrier;
    private String accessType;
    /**
     * Defaults to 0, so an unset flag reads as not rooted. RootTool.isDeviceRooted returns a
     * boolean, which a caller has to turn into 1 or 0 before calling setIsRoot.
     */
    private int isRoot;

    public String getOSName() {
        return osName;
    }

    public void setOSName(String osName) {
        this.osName = osName;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public int getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(int isRoot) {
        this.isRoot = isRoot;
    }
}
