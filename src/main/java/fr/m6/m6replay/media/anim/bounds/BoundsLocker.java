package fr.m6.m6replay.media.anim.bounds;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps views at given bounds: a locked view, and its first-child chain, is put back at its bounds
 * after every layout pass until it is unlocked.
 */
public class BoundsLocker {
    public final Map<View, View.OnLayoutChangeListener> map = new HashMap<>();

    public void lock(View view, final int left, final int top, final int right, final int bottom) {
        unlock(view);
        BoundsAnimation.setViewBoundsRecursive(view, left, top, right, bottom);

        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                BoundsAnimation.setViewBoundsRecursive(v, left, top, right, bottom);
            }
        };
        map.put(view, listener);
        view.addOnLayoutChangeListener(listener);
    }

    /**
     * The view gets its laid-out bounds back on the next layout pass.
     */
    public void unlock(View view) {
        View.OnLayoutChangeListener listener = map.remove(view);
        if (listener != null) {
            view.removeOnLayoutChangeListener(listener);
            view.requestLayout();
        }
    }
}
