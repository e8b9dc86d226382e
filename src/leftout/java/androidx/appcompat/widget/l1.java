/*
 * Looks up View's computeFitSystemWindows(Rect, Rect) by reflection once at class load and makes
 * it accessible, leaving field a null if the method is absent. Method a(View) returns true only
 * when q0.d0_2.e_2.d returns 1 for the view.
 */
package androidx.appcompat.widget;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public final class l1 {
    public static Method a;

    static {
        try {
            Method method;
            a = method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            if (!method.isAccessible()) {
                a.setAccessible(true);
            }
        } catch (NoSuchMethodException ignored) {
        }
    }

    public static boolean a(View view) {
        // reading the static map makes sure q0.d0_2 is initialised
        WeakHashMap<View, q0.l0_2> views = q0.d0_2.a;
        return q0.d0_2.e_2.d(view) == 1;
    }
}
