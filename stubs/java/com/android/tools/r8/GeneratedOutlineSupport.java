// Stand-in for R8's synthetic GeneratedOutlineSupport: the shared code sequences that the shrinker
// outlined out of the app's methods, written back as the plain calls they stand for.
package com.android.tools.r8;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class GeneratedOutlineSupport {
    private GeneratedOutlineSupport() {
    }

    /** TypedValue.applyDimension(unit, value, context's display metrics). */
    public static float outline1(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /** Inflates layout from parent's context into root. */
    public static View outline7(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** new StringBuilder(start), to be appended to. */
    public static StringBuilder outline40(String start) {
        return new StringBuilder(start);
    }
}
