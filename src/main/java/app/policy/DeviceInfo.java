/*
 * Mutable holder for a device's type, name, active flag and platform config. Its shared DEFAULT
 * instance starts with every field unset.
 */
package app.policy;

import fr.m6.m6replay.model.DeviceType;

import app.platform.PlatformConfig;

public final class DeviceInfo {

    public DeviceType deviceType;

    public String name;

    public boolean active;

    public PlatformConfig rating;

    /**
     * Holds the default device information
     */
    public static final class DefaultHolder {

        public static final DeviceInfo DEFAULT;

        static {
            DEFAULT = new DeviceInfo();
        }

    }

    /**
     * True only when deviceType equals TABLET; a null deviceType gives false because equals is
     * called on the constant.
     */
    public final boolean isTablet() {
        return DeviceType.TABLET.equals(this.deviceType);
    }

    public DeviceInfo() {
    }

}
