/*
 * A state-list background built from one colour: when pressed it shows the colour with red, green
 * and blue cut to 70% of their value and alpha kept, and in every other state it shows the colour
 * as given.
 */
package fr.m6.m6replay.drawable;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;

public class ColorSelectorDrawable extends StateListDrawable
{
    public ColorSelectorDrawable(@ColorInt int color)
    {
        super();
        int pressed = Color.argb(Color.alpha(color),
                (int) (0.7f * Color.red(color)), (int) (0.7f * Color.green(color)), (int) (0.7f * Color.blue(color)));

        // The pressed entry goes first because a StateListDrawable picks the first matching entry,
        // and the empty state set matches every state.
        addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressed));
        addState(new int[] {}, new ColorDrawable(color));
    }
}
