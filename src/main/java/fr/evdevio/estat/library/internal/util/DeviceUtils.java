/*
 * Measures the real display size through the system window service and labels the device by its
 * screen diagonal in inches. A non-null context fills all public fields, while a null one leaves
 * them null or zero. INSTANCE is never set here.
 */
package fr.evdevio.estat.library.internal.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.math.BigDecimal;

public class DeviceUtils {

    public static DeviceUtils INSTANCE;

    public String supportName;
    public String supportNameUA;
    public double displayDiagonaleSize;
    public Point displaySize;
    public DisplayMetrics displayMetrics;

    public DeviceUtils(Context context) {
        if (context != null){
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay()
                    .getRealMetrics(displayMetrics = new DisplayMetrics());
            Point size = new Point();
            size.x = displayMetrics.widthPixels;
            size.y = displayMetrics.heightPixels;
            displaySize = size;
            // Inches per axis are pixels divided by that axis's dpi; e.g. 1080x2340 at 400 dpi
            // gives 2.7 by 5.85 inches, a 6.44 diagonal.
            float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
            float heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
            double diagonal = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
            BigDecimal bd = new BigDecimal(diagonal);
            // Truncates to one decimal: 6.44 becomes 6.4 and 6.99 becomes 6.9.
            bd = bd.setScale(1, BigDecimal.ROUND_DOWN);
            displayDiagonaleSize = bd.doubleValue();

            supportName = displayDiagonaleSize >= 7 ? "android tablet" : "android mobile";


            // A 6.4 diagonal gives phone here; at exactly 7.0 both labels say tablet.
            if(displayDiagonaleSize < 7) supportNameUA = "android phone";
            else if(displayDiagonaleSize < 11) supportNameUA = "android tablet";
            else if(displayDiagonaleSize < 18) supportNameUA ="android mm-apps-pc";
            else supportNameUA = "android smartTV";
        }

    }
}
