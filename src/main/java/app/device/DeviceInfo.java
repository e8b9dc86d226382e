/*
 * Measures the device's display and sorts the device by its screen diagonal. The constructor reads
 * the real display metrics through the window service and stores the pixel size. It derives the
 * diagonal in inches from pixels and dpi, truncates it to one decimal, and sets a broad category
 * and a finer type from it. With a null context every field keeps its default. When dpi or size is
 * zero, or the diagonal is NaN, the type stays "android unknown" and the category stays null.
 */
package app.device;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

public final class DeviceInfo {
    public DisplayMetrics displayMetrics;
    public Point screenSize;
    public double diagonalInches;
    public String deviceType;
    public String deviceCategory;

    public static DeviceInfo instance;

    public DeviceInfo(Context context) {
        if (context != null) {
            Display display = ((android.view.WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            // getRealMetrics reports the full display size without subtracting system decorations,
            // so the diagonal covers the whole panel.
            display.getRealMetrics(displayMetrics);

            Point size = new Point();
            size.x = displayMetrics.widthPixels;
            size.y = displayMetrics.heightPixels;
            screenSize = size;

            deviceType = "android unknown";

            if (displayMetrics.xdpi > 0 && displayMetrics.ydpi > 0) {
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                if (width > 0 && height > 0) {
                    // Each axis is converted to inches separately because xdpi and ydpi can
                    // differ. For example, 1080x2340 pixels at 400 dpi gives 2.7 and 5.85 inches,
                    // and a diagonal of about 6.44.
                    double x = Math.pow(width / displayMetrics.xdpi, 2);
                    double y = Math.pow(height / displayMetrics.ydpi, 2);
                    double screenInches = Math.sqrt(x + y);
                    if (!Double.isNaN(screenInches)) {
                        // Rounding toward zero truncates the value, so 6.44 becomes 6.4 and even
                        // 6.99 stays below the 7.0 tablet cutoff.
                        double truncatedScreenInches = new java.math.BigDecimal(screenInches).setScale(1, java.math.RoundingMode.DOWN).doubleValue();
                        diagonalInches = truncatedScreenInches;

                        if (diagonalInches >= 7.0)
                            deviceCategory = "android tablet";
                        else
                            deviceCategory = "android mobile";

                        // These bands cover every non-NaN diagonal: below 7, 7 to 11, 11 to 18,
                        // and 18 or more. The 6.4 example therefore becomes "android phone" with
                        // the category "android mobile".
                        if (diagonalInches >= 7.0 && diagonalInches < 11.0)
                            deviceType = "android tablet";
                        else if (diagonalInches < 7.0)
                            deviceType = "android phone";
                        else if (diagonalInches >= 11.0 && diagonalInches < 18.0)
                            deviceType = "android mm-apps-pc";
                        else if (diagonalInches >= 18.0)
                            deviceType = "android smartTV";
                    }
                }
            }
        }
    }

}
