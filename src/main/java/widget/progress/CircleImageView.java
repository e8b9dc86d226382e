/*
 * An ImageView whose background is an oval ShapeDrawable, raised with an elevation of 4dp.
 * Animation start and end events are passed on to an optional listener together with the view's
 * current Animation. setBackgroundColor recolours the oval's paint instead of replacing the
 * background.
 */
package widget.progress;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;


import androidx.core.view.ViewCompat;

public final class CircleImageView extends ImageView {
    /**
     * May be null; when set, it receives the start and end events together with getAnimation().
     */
    public Animation.AnimationListener animationListener;

    public int shadowRadius;

    public CircleImageView(Context context) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // 3.5dp in pixels, truncated: density 2 gives 7.
        shadowRadius = (int) (density * 3.5F);
        OvalShape oval = new OvalShape();
        ShapeDrawable circle = new ShapeDrawable(oval);
        // 4dp of elevation, so density 2 gives 8 pixels.
        ViewCompat.setElevation(this, 4.0F * density);
        circle.getPaint().setColor(-328966);
        ViewCompat.setBackground(this, circle);
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        Animation.AnimationListener listener = this.animationListener;
        if (listener != null) {
            listener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        Animation.AnimationListener listener = this.animationListener;
        if (listener != null) {
            listener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public final void setBackgroundColor(int color) {
        // If the background is no longer a ShapeDrawable, the call is ignored. super is never
        // called, so the background drawable is never swapped.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
