/*
 * Animates a view's four edges from the bounds it has when the animation is built to target
 * bounds, writing them directly on every frame. The framework calls applyTransformation with the
 * interpolated time, which passes it to interpolate, which computes the edges and hands them to
 * setBounds; that also resizes the chain of first children to fill the view.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

import app.anim.CancelableAnimation;
import app.util2.TransitionUtils;

/**
 * Animation interpolating the bounds of a view; the first descendants are resized to fill it
 */
public class ViewBoundsAnimation extends CancelableAnimation {
	/**
	 * Start view bounds
	 */
	public int startLeft, startTop, startRight, startBottom;

	/**
	 * End view bounds
	 */
	public int endLeft, endTop, endRight, endBottom;

	/**
	 * Animated view
	 */
	public View view;

	/**
	 * Start bounds are read here, so a run that replaces an interrupted one begins from wherever
	 * that one left the view.
	 */
	public ViewBoundsAnimation(final View view, final int targetLeft, final int targetTop, final int targetRight, final int targetBottom) {
		this.view = view;

		// Set start bounds
		startLeft = view.getLeft();
		startTop = view.getTop();
		startRight = view.getRight();
		startBottom = view.getBottom();

		// Set end bounds
		endLeft = targetLeft;
		endTop = targetTop;
		endRight = targetRight;
		endBottom = targetBottom;
	}

	public static void setBounds(View v, int left, int top, int right, int bottom) {
		v.setLeft(left);
		v.setTop(top);
		v.setRight(right);
		v.setBottom(bottom);

		View source = v;

		do {
			View dest = null;

			// Make the first child fill its parent
			if (source instanceof ViewGroup && ((ViewGroup) source).getChildCount() > 0) {
				dest = ((ViewGroup) source).getChildAt(0);

				// Converts to the source's own coordinates: with the root set to (10,20,110,220),
				// its first child gets (0,0,100,200), and deeper first children keep that size.
				left -= source.getLeft();
				top -= source.getTop();
				right -= source.getLeft();
				bottom -= source.getTop();

				dest.setLeft(left);
				dest.setTop(top);
				dest.setRight(right);
				dest.setBottom(bottom);
			}

			source = dest;
		} while (source != null);
	}

	@Override
	public final void applyTransformation(final float interpolatedTime, final Transformation t) {
		// Once canceled, frames that are still delivered no longer write bounds.
		if (!isActive()) {
			return;
		}

		interpolate(interpolatedTime);
	}

	public void interpolate(final float interpolatedTime) {
		final int left = TransitionUtils.interpolateColor(startLeft, endLeft, interpolatedTime);
		final int top = TransitionUtils.interpolateColor(startTop, endTop, interpolatedTime);
		final int right = TransitionUtils.interpolateColor(startRight, endRight, interpolatedTime);
		final int bottom = TransitionUtils.interpolateColor(startBottom, endBottom, interpolatedTime);

		setBounds(view, left, top, right, bottom);
	}
}
