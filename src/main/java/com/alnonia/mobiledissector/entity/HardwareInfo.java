/*
 * A mutable bean of device identifiers and capability flags, filled field by field through setters
 * and read back through getters, with no checks. The strings stay null until set, and the int
 * flags and cameraType start at 0, which by the class convention reads as "no". The accessors for
 * imei and idfa are spelled getIMEI/setIMEI and getIDFA/setIDFA, while the others follow their
 * field names.
 */
package com.alnonia.mobiledissector.entity;

/**
 * Device facts of the launch command. The int flags are 1 for yes and 0 for no; the camera
 * type is one of Constant.CAMERA_*.
 */
public class HardwareInfo {
    private String deviceId;
    private String deviceName;
    private String manufacturer;
    private String resolution;
    /**
     * This flag and the three below are 0 until set, which reads as "no sensor". Nothing here
     * stops a value other than 1 or 0 from being stored.
     */
    private int hasAccelerometer;
    private int hasGyroscope;
    private int hasCompass;
    private int hasGPS;
    /**
     * Starts at 0 and is stored exactly as given; choosing one of Constant.CAMERA_* is left to the
     * caller.
     */
    private int cameraType;
    private String mac;
    private String imei;
    private String android;
    private String idfa;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getHasAccelerometer() {
        return hasAccelerometer;
    }

    public void setHasAccelerometer(int hasAccelerometer) {
        this.hasAccelerometer = hasAccelerometer;
    }

    public int getHasGyroscope() {
        return hasGyroscope;
    }

    public void setHasGyroscope(int hasGyroscope) {
        this.hasGyroscope = hasGyroscope;
    }

    public int getHasCompass() {
        return hasCompass;
    }

    public void setHasCompass(int hasCompass) {
        this.hasCompass = hasCompass;
    }

    public int getHasGPS() {
        return hasGPS;
    }

    public void setHasGPS(int hasGPS) {
        this.hasGPS = hasGPS;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Because of the capitals in IMEI, bean tools that derive property names from getters see a
     * property "IMEI", not "imei".
     */
    public String getIMEI() {
        return imei;
    }

    public void setIMEI(String imei) {
        this.imei = imei;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    /**
     * The same capitalised naming applies here, giving the property "IDFA".
     */
    public String getIDFA() {
        return idfa;
    }

    public void setIDFA(String idfa) {
        this.idfa = idfa;
    }
}
