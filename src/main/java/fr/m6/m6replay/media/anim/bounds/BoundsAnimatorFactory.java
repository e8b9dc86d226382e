package fr.m6.m6replay.media.anim.bounds;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.util.IntPropertyCompat;

/**
 * Factory for {@link BoundsAnimation}
 */
public class BoundsAnimatorFactory {

    /** Property to set and get the left attribute of a {@link View} */
    public static final Property<View, Integer> VIEW_LEFT_PROPERTY =
            MediaTrackExtKt.createIntProperty(new IntPropertyCompat<View>("left") {
                @Override
                public Integer get(View object) {
                    return object.getLeft();
                }

                @Override
                public void setValue(View object, int value) {
                    // setLeft and its siblings write the bounds without requesting layout, so a
                    // later layout pass can overwrite the animated values.
                    object.setLeft(value);
                }
            });

    /** Property to set and get the top attribute of a {@link View} */
    public static final Property<View, Integer> VIEW_TOP_PROPERTY =
            MediaTrackExtKt.createIntProperty(new IntPropertyCompat<View>("top") {
                @Override
                public Integer get(View object) {
                    return object.getTop();
                }

                @Override
                public void setValue(View object, int value) {
                    object.setTop(value);
                }
            });

    /** Property to set and get the right attribute of a {@link View} */
    public static final Property<View, Integer> VIEW_RIGHT_PROPERTY =
            MediaTrackExtKt.createIntProperty(new IntPropertyCompat<View>("right") {
                @Override
                public Integer get(View object) {
                    return object.getRight();
                }

                @Override
                public void setValue(View object, int value) {
                    object.setRight(value);
                }
            });

    /** Property to set and get the bottom attribute of a {@link View} */
    public static final Property<View, Integer> VIEW_BOTTOM_PROPERTY =
            MediaTrackExtKt.createIntProperty(new IntPropertyCompat<View>("bottom") {
                @Override
                public Integer get(View object) {
                    return object.getBottom();
                }

                @Override
                public void setValue(View object, int value) {
                    object.setBottom(value);
                }
            });

    /**
     * Animates the bounds of a {@link View} towards the bounds indicated.
     *
     * @param view             The view to animate
     * @param left             The left bound of the view at the end of the animation
     * @param top              The top bound of the view at the end of the animation
     * @param right            The right bound of the view at the end of the animation
     * @param bottom           The bottom bound of the view at the end of the animation
     * @param changeLayoutSize Whether or not to change the view's layout params during the
     *                         animation
     * @return The animation, specific to image views when the view is an {@link ImageView}
     */
    public static BoundsAnimation createLayoutBoundsAnimation(View view, int left, int top,
                                                       int right, int bottom, boolean changeLayoutSize) {
        // Any ImageView, including subclasses, gets an ImageBoundsAnimation. changeLayoutSize is
        // passed through unchanged in both branches.
        if (view instanceof ImageView) {
            return new ImageBoundsAnimation((ImageView) view, left, top, right, bottom, changeLayoutSize);
        } else {
            return new BoundsAnimation(view, left, top, right, bottom, changeLayoutSize);
        }
    }

    /**
     * {@link Property} to set and get the imageMatrix attribute of a {@link ImageView}
     * that matches {@link ImageView#setImageMatrix} and {@link ImageView#getImageMatrix}
     */
    public static final Property<ImageView, Matrix> IMAGEVIEW_IMAGE_MATRIX_PROPERTY =
            new Property<ImageView, Matrix>(Matrix.class, "imageMatrix") {
                // Exposes the image matrix as an animatable property, so an ObjectAnimator can
                // drive it with MatrixEvaluator.
                @Override
                public Matrix get(ImageView object) {
                    return object.getImageMatrix();
                }

                @Override
                public void set(ImageView object, Matrix value) {
                    object.setImageMatrix(value);
                }
            };

    /**
     * {@link TypeEvaluator} calculating intermediate {@link Matrix} values between a start
     * and an end point.
     */
    public static class MatrixEvaluator implements TypeEvaluator<Matrix> {
        /** Internal {@link Matrix} to avoid allocations */
        public final Matrix tmp = new Matrix();

        /**
         * Every call returns the same tmp instance, overwritten each time. A caller keeping a
         * result must copy it before the next evaluate, and one evaluator must not be shared
         * between animations running at once.
         */
        @Override
        public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
            MediaTrackExtKt.lerp(startValue, endValue, fraction, tmp);
            return tmp;
        }
    }
}
