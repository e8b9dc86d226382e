package analytics;

/**
 * Gives the id that identifies this device to the backend and to analytics: the advertising id,
 * or the installation id when the config prefers it or no advertising id is available.
 */
public interface ConsentAnalytics {
    /**
     * May be null when neither id is available.
     */
    String getDeviceId();

    /**
     * The device id in the form the authentication headers carry it ("deviceid-" then the id).
     */
    String getPrefixedDeviceId();
}
