/*
 * Shows the colour darkened to 70% in each RGB channel while pressed, with alpha unchanged; e.g.
 * red 128 becomes 89. The empty state set is added last because it matches every state.
 */
package app.loading;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;

public final class PressedColorDrawable extends StateListDrawable {

    public PressedColorDrawable(@ColorInt int color) {
        @ColorInt int compressedColor = Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.7f),
                (int) (Color.green(color) * 0.7f), (int) (Color.blue(color) * 0.7f));
        addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(compressedColor));
        addState(new int[] { }, new ColorDrawable(color));
    }
}
