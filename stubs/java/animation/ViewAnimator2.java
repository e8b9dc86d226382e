// Stand-in for the in-app feedback SDK's ViewAnimator2: moves the selection of a row of annotation tool
// swatches to the one just chosen (the other image swatches of the row lose it) and marks the choice
// with a short scale pulse.
package animation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ViewAnimator2 {

    private static final long PULSE_MS = 100L;

    private ViewAnimator2() {
    }

    public static void animate(ViewGroup parent, ImageView selected) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only the image swatches: a nested picker keeps its own selection.
            if (child instanceof ImageView && child != selected) {
                child.setSelected(false);
            }
        }
        selected.animate().cancel();
        selected.animate()
                .scaleX(1.15f)
                .scaleY(1.15f)
                .setDuration(PULSE_MS)
                .withEndAction(() -> selected.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_MS))
                .start();
    }
}
