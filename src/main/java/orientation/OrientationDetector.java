package orientation;

/** Interface abstracting orientation detection systems. */
public interface OrientationDetector {
    void enable();

    void disable();

    /**
     * Reports whether this detector can deliver orientation events on the device.
     */
    boolean isSupported();
}
