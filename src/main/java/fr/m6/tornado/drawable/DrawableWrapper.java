/*
 * Drawable that forwards drawing, state, tint, alpha, metrics, bounds and level to one wrapped
 * drawable, and registers itself as that drawable's callback. Invalidate and schedule requests
 * from the inner drawable are relayed through invalidateSelf, scheduleSelf and unscheduleSelf, so
 * they reach the callback attached to the wrapper. Bounds and level reach the inner drawable only
 * through onBoundsChange and onLevelChange, so callers set them on the wrapper.
 */
package fr.m6.tornado.drawable;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Super class to wrap a drawable while forwarding all the calls to the real implementation
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Subclasses must still supply newDrawable; this base only reports the wrapped state's
     * changing configurations.
     */
    public abstract static class ConstantStateWrapper extends ConstantState {
        public final ConstantState mWrappedState;

        public ConstantStateWrapper(ConstantState wrappedState) {
            mWrappedState = wrappedState;
        }

        @Override
        public int getChangingConfigurations() {
            return mWrappedState.getChangingConfigurations();
        }
    }

    /**
     * Every forwarding method dereferences this field, so passing null to the constructor or
     * setter throws a NullPointerException at setCallback.
     */
    public Drawable mDrawable;

    public DrawableWrapper(Drawable drawable) {
        if (mDrawable != null) {
            mDrawable.setCallback(null);
        }

        mDrawable = drawable;
        // Registering as callback is what routes the inner drawable's requests into
        // invalidateDrawable and scheduleDrawable below.
        mDrawable.setCallback(this);
    }

    public Drawable getWrappedDrawable() {
        return mDrawable;
    }

    /**
     * Swaps the wrapped drawable; the new one becomes the drawable whose requests this wrapper
     * relays. Its bounds are left to the caller.
     */
    public void setWrappedDrawable(Drawable drawable) {
        // Detaching the old drawable first stops it from invalidating or scheduling through this
        // wrapper once it has been replaced.
        mDrawable.setCallback(null);
        mDrawable = drawable;
        mDrawable.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) {
        mDrawable.draw(canvas);
    }

    @Override
    public int getAlpha() {
        return mDrawable.getAlpha();
    }

    @Override
    public int getChangingConfigurations() {
        return mDrawable.getChangingConfigurations();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ColorFilter getColorFilter() {
        return mDrawable.getColorFilter();
    }

    @Override
    public Drawable getCurrent() {
        return mDrawable.getCurrent();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Rect getDirtyBounds() {
        return mDrawable.getDirtyBounds();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return mDrawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return mDrawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return mDrawable.getOpacity();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void getOutline(Outline outline) {
        mDrawable.getOutline(outline);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return mDrawable.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return mDrawable.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return mDrawable.getTransparentRegion();
    }

    /**
     * The who argument is ignored: any invalidation from the inner drawable becomes an
     * invalidation of the wrapper.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return mDrawable.isAutoMirrored();
    }

    @Override
    public boolean isStateful() {
        return mDrawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        mDrawable.jumpToCurrentState();
    }

    /**
     * Mutates the inner drawable in place and returns the wrapper itself, so callers keep holding
     * the wrapper.
     */
    @Override
    public Drawable mutate() {
        mDrawable.mutate();

        return this;
    }

    /**
     * Copies the wrapper's new bounds onto the inner drawable; without this the inner drawable
     * would keep its own bounds when drawn.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        mDrawable.setBounds(bounds);
    }

    /**
     * Returning the inner drawable's answer means the wrapper redraws on a level change only when
     * the inner level actually changed.
     */
    @Override
    public boolean onLevelChange(int level) {
        return mDrawable.setLevel(level);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        mDrawable.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        mDrawable.setAutoMirrored(mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        mDrawable.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mDrawable.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        mDrawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        mDrawable.setFilterBitmap(filter);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setHotspot(float x, float y) {
        mDrawable.setHotspot(x, y);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        mDrawable.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] stateSet) {
        return mDrawable.setState(stateSet);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setTint(int tintColor) {
        mDrawable.setTint(tintColor);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setTintList(ColorStateList tint) {
        mDrawable.setTintList(tint);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setTintMode(PorterDuff.Mode tintMode) {
        mDrawable.setTintMode(tintMode);
    }

    /**
     * super.setVisible runs first so the wrapper's own visibility flag stays in step. The inner
     * call still runs when changed is true, because it is the left operand of the OR, and the
     * result is true if either drawable changed.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        return mDrawable.setVisible(visible, restart) || changed;
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
