/*
 * Helpers for layout-driven transitions: running a callback after each size change, subtracting
 * vertical insets, and linear interpolation of ints and matrices.
 */
package app.util2;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class TransitionUtils {

    public static View.OnLayoutChangeListener whenLaidOut(View view, final OnLaidOutAction action) {
        // Removing itself before calling action makes action run once per size change, after
        // layout and before the next frame. Returning true lets that frame draw.
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                action.onLaidOut(view);

                return true;
            }
        };

        PreDrawLayoutListener layoutChangeListener = new PreDrawLayoutListener(listener);
        // The returned layout listener stays on the view until the caller removes it.
        view.addOnLayoutChangeListener(layoutChangeListener);

        return layoutChangeListener;
    }

    /**
     * Subtract the vertical margins and paddings of the given views from an amount of vertical space
     * @param amount initial amount of vertical space, returned unchanged if not positive
     * @param views list of views to remove the vertical space from
     * @return new amount of vertical space
     */
    public static int subtractVerticalSpace(int amount, View ... views) {
        if (amount > 0) {
            for (int i = 0; i < views.length; i++) {
                View view = views[i];

                int insetsSum = 0;

                // Margins count only when the layout params carry them, while padding always
                // counts. 500 with one view of margins 8+8 and padding 4+4 gives 476, and the
                // result can go below 0.
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    insetsSum += margins.bottomMargin + margins.topMargin;
                }

                insetsSum += view.getPaddingBottom() + view.getPaddingTop();

                amount -= insetsSum;
            }
        }

        return amount;
    }

    public static int interpolateColor(int fromColor, int toColor, float fraction) {
        float from = fromColor;
        // Interpolates the packed int as one number rather than per colour channel: 0 to 100 at
        // 0.5 gives 50.
        return (int) (((float) toColor - from) * fraction + from);
    }

    public static Matrix interpolateMatrix(Matrix fromMatrix, Matrix toMatrix, float fraction, Matrix out) {
        float[] from = new float[9];
        float[] to = new float[9];

        fromMatrix.getValues(from);
        toMatrix.getValues(to);

        for (int i = 0; i < 9; i++) {
            // to doubles as the result buffer. A fraction of 0 yields fromMatrix's values and 1
            // yields toMatrix's.
            to[i] = from[i] + (to[i] - from[i]) * fraction;
        }

        out.setValues(to);
        return out;
    }

    public interface OnLaidOutAction {
        void onLaidOut(View view);
    }

}
