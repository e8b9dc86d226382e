/*
 * Defines two integer Property objects for animators: one reads and writes a View's solid
 * background color, the other a Drawable's alpha.
 */
package fr.m6.m6replay.util;

import android.animation.TimeInterpolator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;

import fr.m6.m6replay.media.MediaTrackExtKt;

/**
 * Utilities for animators.
 */
public class AnimatorUtils {

    public static TimeInterpolator sDefaultInterpolator;
    public static final Property<View, Integer> VIEW_BACKGROUND_COLOR_PROPERTY = MediaTrackExtKt.createIntProperty(new IntPropertyCompat("backgroundColor") {
        @Override
        public void setValue(Object object, int value) {
            ((View) object).setBackgroundColor(value);
        }

        @Override
        public Object get(Object object) {
            // Only a ColorDrawable exposes a single color; any other background, or none, reads as
            // 0, so an animation from it starts at fully transparent black.
            Drawable background = ((View) object).getBackground();
            if (background instanceof ColorDrawable) {
                return ((ColorDrawable) background).getColor();
            }

            return 0;
        }
    });

    public static final Property<Drawable, Integer> DRAWABLE_ALPHA_PROPERTY = MediaTrackExtKt.createIntProperty(new IntPropertyCompat("alpha") {
        @Override
        public void setValue(Object object, int value) {
            ((Drawable) object).setAlpha(value);
        }

        @Override
        public Object get(Object object) {
            // Drawable alpha runs from 0 (transparent) to 255 (opaque).
            return ((Drawable) object).getAlpha();
        }
    });
}
