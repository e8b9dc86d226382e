/*
 * Defines two animatable int properties, each an IntSetterProperty wrapped by
 * PlayerListenerStub.asIntProperty: a View's background colour and a Drawable's alpha. Each pairs
 * a setter, apply, with a getter.
 */
package app.util2;

import android.animation.TimeInterpolator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;

import app.ui2.IntSetterProperty;
import app.ui2.PlayerListenerStub;

public final class AnimationProperties {
    public static TimeInterpolator interpolator;

    public static final Property<View, Integer> backgroundColorProperty = PlayerListenerStub.asIntProperty(new IntSetterProperty("backgroundColor") {
        @Override
        public void apply(Object obj, int value) {
            ((View) obj).setBackgroundColor(value);
        }

        @Override
        public Object get(Object object) {
            Drawable drawable = ((View) object).getBackground();
            // Only a ColorDrawable background has a readable colour. Any other background, or
            // none, reports 0, so an animation that reads its start value begins from 0.
            if (drawable instanceof ColorDrawable) {
                return ((ColorDrawable) drawable).getColor();
            } else {
                return 0;
            }
        }
    });

    public static final Property<Drawable, Integer> alphaProperty = PlayerListenerStub.asIntProperty(new IntSetterProperty("alpha") {
        @Override
        public void apply(Object obj, int value) {
            ((Drawable) obj).setAlpha(value);
        }

        @Override
        public Object get(Object object) {
            // Drawable alpha ranges from 0 to 255.
            return ((Drawable) object).getAlpha();
        }
    });
}
