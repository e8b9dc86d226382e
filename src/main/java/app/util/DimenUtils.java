package app.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Dimension conversion against the context's display metrics.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /**
     * Converts value, given in unit (one of TypedValue's COMPLEX_UNIT_* constants), to pixels:
     * 20 dip on a 3.0 density screen gives 60.
     */
    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
