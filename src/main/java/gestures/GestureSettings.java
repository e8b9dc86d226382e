package gestures;

/**
 * Gesture thresholds of the player controls, one set for the whole app.
 */
public final class GestureSettings {

    private static final GestureSettings INSTANCE = new GestureSettings();

    /**
     * The part of the control's height that an upward drag must cover before the ad control
     * pauses; the caller drops the sign and caps it at 1. A quarter, as in the ad control's own
     * example (height 600 pauses below -150).
     */
    private final float dragPauseRatio = 0.25f;

    private GestureSettings() {
    }

    public static GestureSettings getInstance() {
        return INSTANCE;
    }

    public float getDragPauseRatio() {
        return dragPauseRatio;
    }
}
