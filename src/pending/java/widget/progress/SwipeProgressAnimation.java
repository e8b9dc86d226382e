/*
 * An Animation that passes each frame's interpolated time to the SwipeRefreshLayout's
 * setAnimationProgress, so the layout's progress follows this animation's duration and
 * interpolator.
 */
package widget.progress;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeProgressAnimation extends Animation {
    public final SwipeRefreshLayout swipeRefreshLayout;

    public SwipeProgressAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * The Transformation is left untouched, so no matrix or alpha change is applied to the
     * animated view itself.
     */
    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        this.swipeRefreshLayout.setAnimationProgress(interpolatedTime);
    }
}
