package app.motion;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.attributes.CustomAttribute;
import app.helpers.FeatureUtils;
import app.spline.OscillatorCurve;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base for adapters that evaluate an OscillatorCurve at a progress value k through getValue and
 * write the result into one View property. Each subclass picks the property: translation, scale,
 * rotation, alpha, elevation, a custom attribute, or a reflective setProgress. One subclass writes
 * nothing. The curve itself comes from OscillatorCurve.
 */
public abstract class ViewProgressAdapter extends OscillatorCurve
{
    /**
     * Subclasses evaluate the curve at the given progress and write it to view. Every subclass but
     * the custom one reads the value through getValue.
     */
    public abstract void applyProgress(View view, float value);

    /**
     * Drives a progress value. MotionLayout is called directly. Any other view is tried through a
     * public setProgress(float) found by reflection.
     */
    public static final class ReflectiveProgressAdapter extends ViewProgressAdapter {
        public boolean methodMissing = false;

        @Override
        public final void applyProgress(View view, float k) {
            // The instanceof check avoids reflection for MotionLayout. methodMissing turns later
            // calls into no-ops once a lookup has failed.
            if (view instanceof MotionLayout) {
                ((MotionLayout)view).setProgress(this.getValue(k));
            } else if (this.methodMissing) {
            } else {
                Method setProgress = null;

                try {
                    // getMethod finds only public methods, inherited ones included. When the
                    // method exists it is looked up again on every call, because only a miss is
                    // remembered.
                    setProgress = view.getClass().getMethod("setProgress", Float.TYPE);
                } catch (NoSuchMethodException e) {
                    // The flag stays set for this adapter from then on, even if it is later used
                    // with a view of another class.
                    this.methodMissing = true;
                }

                if (setProgress != null) {
                    try {
                        // Exceptions thrown by the method, or access errors, are swallowed, so a
                        // failing setProgress leaves the view unchanged without any report.
                        setProgress.invoke(view, this.getValue(k));
                    } catch (InvocationTargetException e1) {
                    } catch (IllegalAccessException ignored) {
                    }

                }
            }
        }
    }

    /**
     * Writes the curve value into a CustomAttribute rather than a built-in property. setCustom
     * must be called before applyProgress so that attribute is set.
     */
    public static final class CustomAttributeProgressAdapter extends ViewProgressAdapter {
        public CustomAttribute attribute;
        /**
         * Single-slot buffer reused on every call, so no array is allocated per frame.
         */
        public float[] values = new float[1];

        @Override
        public final void applyProgress(View view, float value)
        {
            // The one-element array is refilled with the current value before being passed along.
            values[0] = this.getValue(value);
            FeatureUtils.applyAnimatedValue(attribute, view, values);
        }

        @Override
        public final void setCustom(Object custom)
        {
            // The cast throws ClassCastException for anything that is not a CustomAttribute.
            attribute = (CustomAttribute)custom;
        }
    }

    /**
     * Writes the curve value to translationZ, an offset added to elevation.
     */
    public static final class TranslationZAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float k) {
            view.setTranslationZ(this.getValue(k));
        }
    }

    /**
     * Writes the curve value to translationY, in pixels.
     */
    public static final class TranslationYAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float k) {
            view.setTranslationY(this.getValue(k));
        }
    }

    /**
     * Writes the curve value to translationX, in pixels.
     */
    public static final class TranslationXAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float k) {
            view.setTranslationX(this.getValue(k));
        }
    }

    /**
     * Writes the curve value to scaleY, where 1 means unscaled.
     */
    public static final class ScaleYAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float k) {
            view.setScaleY(this.getValue(k));
        }
    }

    /**
     * Writes the curve value to scaleX, where 1 means unscaled.
     */
    public static final class ScaleXAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float k) {
            view.setScaleX(this.getValue(k));
        }
    }

    /**
     * Ignores both arguments and leaves the view untouched.
     */
    public static final class NoOpProgressAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float value) {
        }
    }

    /**
     * Writes the curve value to rotationY in degrees.
     */
    public static final class RotationYAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float k) {
            view.setRotationY(this.getValue(k));
        }
    }

    /**
     * Writes the curve value to rotationX in degrees.
     */
    public static final class RotationXAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float k) {
            view.setRotationX(this.getValue(k));
        }
    }

    /**
     * Writes the curve value to rotation, in degrees around the pivot.
     */
    public static final class RotationAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float k) {
            view.setRotation(this.getValue(k));
        }
    }

    /**
     * Writes the curve value to alpha, where 0 is transparent and 1 is opaque.
     */
    public static final class AlphaAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float k) {
            view.setAlpha(this.getValue(k));
        }
    }

    /**
     * Writes the curve value to elevation.
     */
    public static final class ElevationAdapter extends ViewProgressAdapter {
        @Override
        public final void applyProgress(View view, float k) {
            view.setElevation(this.getValue(k));
        }
    }
}
