package app.animation;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;

import app.ui2.IntSetterProperty;
import app.ui2.PlayerListenerStub;
import app.util2.TransitionUtils;

/**
 * View bounds and image matrix properties, and the bounds animation factory
 */
public final class ViewAnimations {
	/**
	 * View bounds properties
	 */
	public static final Property<View, Integer> leftProperty = PlayerListenerStub.asIntProperty(new IntSetterProperty("left") {
		// Writes one edge directly, bypassing layout. The next layout pass can overwrite it.
		@Override
		public void apply(Object target, int value) {
			((View) target).setLeft(value);
		}

		@Override
		public Object get(Object target) {
			return ((View) target).getLeft();
		}
	});
	public static final Property<View, Integer> topProperty = PlayerListenerStub.asIntProperty(new IntSetterProperty("top") {
		@Override
		public void apply(Object target, int value) {
			((View) target).setTop(value);
		}

		@Override
		public Object get(Object target) {
			return ((View) target).getTop();
		}
	});
	public static final Property<View, Integer> rightProperty = PlayerListenerStub.asIntProperty(new IntSetterProperty("right") {
		@Override
		public void apply(Object target, int value) {
			((View) target).setRight(value);
		}

		@Override
		public Object get(Object target) {
			return ((View) target).getRight();
		}
	});
	public static final Property<View, Integer> bottomProperty = PlayerListenerStub.asIntProperty(new IntSetterProperty("bottom") {
		@Override
		public void apply(Object target, int value) {
			((View) target).setBottom(value);
		}

		@Override
		public Object get(Object target) {
			return ((View) target).getBottom();
		}
	});
	/**
	 * ImageMatrix property, for Properties
	 */
	public static final Property imageMatrixProperty = new Property(Matrix.class, "imageMatrix") {
		// Untyped Property: a value that is not a Matrix fails with ClassCastException in set.
		@Override
		public Object get(Object target) {
			return ((ImageView) target).getImageMatrix();
		}

		@Override
		public void set(Object target, Object value) {
			((ImageView) target).setImageMatrix((Matrix) value);
		}
	};

	/**
	 * Return a new bounds animation, dedicated to image views when needed
	 *
	 * @param view         animated view
	 * @param targetLeft   target left
	 * @param targetTop    target top
	 * @param targetRight  target right
	 * @param targetBottom target bottom
	 * @param reverse      passed to the image view animation
	 * @return the animation
	 */
	public static ViewBoundsAnimation createAnimation(final View view, int targetLeft, int targetTop, int targetRight, int targetBottom, final boolean reverse) {
		// Image views get their own animation class; the reverse flag is used only for them.
		if (view instanceof ImageView) {
			return new ImageMatrixBoundsTracker((ImageView) view, targetLeft, targetTop, targetRight, targetBottom, reverse);
		}

		return new ViewBoundsAnimation(view, targetLeft, targetTop, targetRight, targetBottom);
	}

	/**
	 * Returns the same Matrix instance on every call. Callers must copy it to keep a value across
	 * frames, and one evaluator cannot serve two animations running at once.
	 */
	public static final class MatrixEvaluator implements TypeEvaluator {
		public final Matrix resultMatrix = new Matrix();

		@Override
		public final Object evaluate(float progress, Object startMatrix, Object endMatrix) {
			final Matrix result = resultMatrix;

			TransitionUtils.interpolateMatrix((Matrix) startMatrix, (Matrix) endMatrix, progress, result);

			return result;
		}
	}
}
