package fr.m6.tornado.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the wrapped drawable at a fixed size, centred in whatever bounds it is given (a layer of a
 * LayerDrawable, for one, gets the whole area).
 */
public class FixedSizeDrawable extends DrawableWrapper {

    private final int mWidth;

    private final int mHeight;

    public FixedSizeDrawable(Drawable drawable, int width, int height) {
        super(drawable);
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        int left = bounds.left + (bounds.width() - mWidth) / 2;
        int top = bounds.top + (bounds.height() - mHeight) / 2;
        mDrawable.setBounds(left, top, left + mWidth, top + mHeight);
    }
}
