/*
 * Plain data record of the running app and device, with a toString for logging. It has no setters,
 * so its values are fixed once constructed.
 */
package de.lannolor.stickmenempire;

public class DeviceInfo {

    private String applicationType;
    private boolean debug;
    private int versionCode;
    private String model;
    private int sdkVersion;

    /**
     * For reading stored statistics entries back with Json.
     */
    private DeviceInfo() {
    }

    /**
     * Sets all five fields. The private no-argument constructor exists only so Json can rebuild
     * instances.
     */
    public DeviceInfo(String applicationType, boolean debug, int versionCode, String model,
                      int sdkVersion) {
        this.applicationType = applicationType;
        this.debug = debug;
        this.versionCode = versionCode;
        this.model = model;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "applicationType='" + applicationType + '\'' +
                ", debug=" + debug +
                ", versionCode=" + versionCode +
                ", model='" + model + '\'' +
                ", osVersion='" + sdkVersion + '\'' +
                '}';
    }
}
