/*
 * Draws a head image with a smaller sweat image over it, scaled so the head fills the bounds'
 * height, and animates the sweat by sweeping progress from 0 to 1. The PROGRESS property lets an
 * ObjectAnimator drive progress, and each change triggers a redraw. start and stop manage that
 * animator, and draw reads progress to size and tilt the sweat. Alpha, colour filter and mutate
 * are passed on to both images.
 */
package app.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui2.FloatSetterProperty;
import app.ui2.PlayerListenerStub;

import fr.evradex.app.R;

import androidx.core.content.res.ResourcesCompat;

/**
 * Can be set to a view as an error drawable.
 *
 */
public final class ErrorFaceDrawable extends Drawable implements Animatable {
    /**
     * The setter stores the value and invalidates, so each animator frame repaints; the getter
     * returns the current progress.
     */
    public static final Property<ErrorFaceDrawable, Float> PROGRESS = PlayerListenerStub.asProperty(new FloatSetterProperty("progress") {
        @Override
        public void apply(Object object, float value) {
            ErrorFaceDrawable drawable = (ErrorFaceDrawable) object;
            drawable.progress = value;
            drawable.invalidateSelf();
        }

        @Override
        public Object get(Object object) {
            return ((ErrorFaceDrawable) object).progress;
        }
    });

    public final Drawable headDrawable;
    public final Drawable sweatDrawable;
    public final long duration;
    public float sweatOffsetX;
    public float headOffsetX;
    public float headOffsetY;
    public float scale = 1f;
    /**
     * 1 is the resting state, with the sweat full-size and untilted; stop restores it.
     */
    public float progress = 1f;
    public int width;
    public int height;
    public ObjectAnimator animator;

    public ErrorFaceDrawable(@NonNull Context context) {
        this(
            ResourcesCompat.getDrawable(context.getResources(), R.drawable.ico_error_head, null),
            ResourcesCompat.getDrawable(context.getResources(), R.drawable.ico_error_sweat, null),
            500f);
    }

    private ErrorFaceDrawable(@Nullable Drawable headDrawable, @Nullable Drawable sweatDrawable,
            float duration) {
        // ResourcesCompat.getDrawable can return null, so a missing image fails here rather than
        // at draw time.
        if (headDrawable == null || sweatDrawable == null) {
            throw new IllegalArgumentException("One of the drawable is null");
        }

        this.headDrawable = headDrawable;
        this.sweatDrawable = sweatDrawable;
        // Each image is drawn at its own intrinsic size from the origin; draw positions them by
        // translating the canvas.
        this.headDrawable.setBounds(0, 0, headDrawable.getIntrinsicWidth(), headDrawable.getIntrinsicHeight());
        this.sweatDrawable.setBounds(0, 0, sweatDrawable.getIntrinsicWidth(), sweatDrawable.getIntrinsicHeight());
        this.duration = (long) duration;

        // These offsets are fractions of the images' intrinsic sizes, so they stay in place as the
        // canvas scale changes.
        headOffsetX = headDrawable.getIntrinsicWidth() * 0.766f;
        headOffsetY = headDrawable.getIntrinsicHeight() * 0.183f;
        sweatOffsetX = sweatDrawable.getIntrinsicWidth() * -0.578f;
        width = headDrawable.getIntrinsicWidth();
        height = headDrawable.getIntrinsicHeight();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(scale, scale);

        headDrawable.draw(canvas);

        canvas.translate(headOffsetX, headOffsetY);
        // Progress 0 gives half size and -15 degrees, and progress 1 gives full size and 0
        // degrees, both pivoting at (0, sweatOffsetX).
        canvas.scale(0.5f + 0.5f * progress, 0.5f + 0.5f * progress, 0, sweatOffsetX);
        canvas.rotate(-15f + 15f * progress, 0, sweatOffsetX);
        sweatDrawable.draw(canvas);

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        headDrawable.setAlpha(alpha);
        sweatDrawable.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        headDrawable.setColorFilter(colorFilter);
        sweatDrawable.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public Drawable mutate() {
        headDrawable.mutate();
        sweatDrawable.mutate();
        return super.mutate();
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        // Only the height sets the factor, which is applied to both axes: a head 100px tall in
        // bounds 50px tall draws at 0.5, whatever the bounds' width.
        scale = (float) bounds.height() / headDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void start() {
        // Cancels any running animation first, so two animators never drive progress at once.
        stop();
        animator = ObjectAnimator.ofFloat(this, PROGRESS, 0f, 1f).setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            progress = 1f;
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        // After the animation ends on its own the animator stays set, so the animator's own state
        // is checked too.
        return animator != null && animator.isRunning();
    }
}
