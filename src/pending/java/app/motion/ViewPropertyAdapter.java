/*
 * Adapters that evaluate a keyframed SplineCurve at a progress value and write the result into one
 * View property. Most subclasses read a single value with getValue. CustomAttributeCurveAdapter
 * instead builds its own multi-value curve from CustomAttribute keyframes in setup and reads every
 * channel at once. setup has to run before applyProgress.
 */
package app.motion;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import app.attributes.CustomAttribute;
import app.helpers.FeatureUtils;
import app.spline.Interpolator2;
import app.spline.SplineCurve;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ViewPropertyAdapter extends SplineCurve
{
    /**
     * The progress is passed to the spline, and the resulting value goes to the subclass's View
     * property.
     */
    public abstract void applyProgress(View view, float scale);

    /**
     * Same approach as the oscillator version: MotionLayout is called directly, and other views
     * through a public setProgress(float) found by reflection. After a failed lookup methodMissing
     * is set, and that adapter writes nothing again.
     */
    public static final class ReflectiveProgressFallback extends ViewPropertyAdapter {
        public boolean methodMissing = false;

        @Override
        public final void applyProgress(View view, float value) {
            if (view instanceof MotionLayout) {
                ((MotionLayout)view).setProgress(this.getValue(value));
            } else if (this.methodMissing) {
            } else {
                Method setProgress = null;

                try {
                    // A found method is not kept, so the lookup runs again on each call. Only its
                    // absence is cached in methodMissing.
                    setProgress = view.getClass().getMethod("setProgress", Float.TYPE);
                } catch (NoSuchMethodException e) {
                    this.methodMissing = true;
                }

                if (setProgress != null) {
                    try {
                        // Errors thrown inside setProgress, or access failures, are dropped, and
                        // the view keeps its old progress.
                        setProgress.invoke(view, this.getValue(value));
                    } catch (InvocationTargetException ignored) {
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Spline over whole CustomAttribute values, one keyframe per SparseArray entry, keyed by
     * percent of the motion. Each attribute can carry several numbers, for example the components
     * of a color, and each becomes its own channel of the curve.
     */
    public static final class CustomAttributeCurveAdapter extends ViewPropertyAdapter
    {
        /**
         * Key is the percentage position, and the value is the attribute state at that keyframe.
         * Entry 0 also serves as the attribute to write at apply time.
         */
        public SparseArray<CustomAttribute> attributes;
        /**
         * Reused buffer sized in setup. It holds one attribute's values while points are built,
         * and the interpolated values at apply time.
         */
        public float[] values;

        @Override
        public final void applyProgress(View view, float scale)
        {
            // Fills values with every channel at this progress. curveFit and values must already
            // come from setup.
            curveFit.getPosition(scale, values);
            // The first keyframe's attribute tells FeatureUtils which custom property to set. The
            // keyframes share that property and differ only in value.
            FeatureUtils.applyAnimatedValue(attributes.valueAt(0), view, values);
        }

        @Override
        public final void setPoint(int position, float value)
        {
            throw new RuntimeException("don't call for custom attribute call setPoint(pos, ConstraintAttribute)");
        }

        /**
         * Builds curveFit from the keyframes. Example: keys 0, 50 and 100 give positions 0.0, 0.5
         * and 1.0. Each row of points holds one keyframe's channel values.
         */
        @Override
        public final void setup(int curveType)
        {
            int count = attributes.size();
            // The channel count comes from entry 0, so the map needs at least one entry. Every
            // attribute is read into a buffer of that size.
            int valueCount = attributes.valueAt(0).getValueCount();
            double[] positions = new double[count];
            values = new float[valueCount];
            double[][] points = new double[count][valueCount];

            for(int i = 0; i < count; ++i)
            {
                // SparseArray keeps keys in ascending order, so positions come out ascending as
                // the curve fit expects.
                int key = attributes.keyAt(i);
                CustomAttribute attribute = attributes.valueAt(i);

                // keys are percentages of the whole motion
                positions[i] = 0.01D * key;
                // values is reused for each keyframe. Its numbers are copied into points straight
                // away, before the next attribute overwrites them.
                attribute.readValues(values);

                for(int j = 0; j < values.length; ++j)
                {
                    points[i][j] = (double)values[j];
                }
            }

            // curveType picks the interpolation kind used by Interpolator2.create. The result
            // replaces any earlier curve.
            curveFit = Interpolator2.create(curveType, positions, points);
        }

        public CustomAttributeCurveAdapter(String name, SparseArray<CustomAttribute> attributes)
        {
            // name must contain at least one comma. Otherwise split gives a one-element array and
            // index 1 throws ArrayIndexOutOfBoundsException.
            name = name.split(",")[1];
            this.attributes = attributes;
        }
    }

    /**
     * Writes the spline value to translationZ.
     */
    public static final class KeyTranslationZAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setTranslationZ(this.getValue(value));
        }
    }

    /**
     * Writes the spline value to translationY, in pixels.
     */
    public static final class KeyTranslationYAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setTranslationY(this.getValue(value));
        }
    }

    /**
     * Writes the spline value to translationX, in pixels.
     */
    public static final class KeyTranslationXAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setTranslationX(this.getValue(value));
        }
    }

    /**
     * Writes the spline value to scaleY, where 1 means unscaled.
     */
    public static final class KeyScaleYAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setScaleY(this.getValue(value));
        }
    }

    /**
     * Writes the spline value to scaleX, where 1 means unscaled.
     */
    public static final class KeyScaleXAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setScaleX(this.getValue(value));
        }
    }

    /**
     * Leaves the view unchanged whatever the progress.
     */
    public static final class KeyNoOpAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
        }
    }

    /**
     * Writes the spline value to pivotY, the point that scale and rotation turn around.
     */
    public static final class KeyPivotYAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setPivotY(this.getValue(value));
        }
    }

    /**
     * Writes the spline value to pivotX, the point that scale and rotation turn around.
     */
    public static final class KeyPivotXAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setPivotX(this.getValue(value));
        }
    }

    /**
     * Writes the spline value to rotationY in degrees.
     */
    public static final class KeyRotationYAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setRotationY(this.getValue(value));
        }
    }

    /**
     * Writes the spline value to rotationX in degrees.
     */
    public static final class KeyRotationXAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setRotationX(this.getValue(value));
        }
    }

    /**
     * Writes the spline value to rotation, in degrees around the pivot.
     */
    public static final class KeyRotationAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setRotation(this.getValue(value));
        }
    }

    /**
     * Writes the spline value to alpha, from 0 for transparent to 1 for opaque.
     */
    public static final class KeyAlphaAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setAlpha(this.getValue(value));
        }
    }

    /**
     * Writes the spline value to elevation.
     */
    public static final class KeyElevationAdapter extends ViewPropertyAdapter {
        @Override
        public final void applyProgress(View view, float value) {
            view.setElevation(this.getValue(value));
        }
    }
}
