/*
 * Wraps a drawable and insets it on every side by insetRatio times the bounds height, while
 * growing the reported intrinsic size to leave room for that inset.
 */
package app.loading

import android.graphics.Rect
import android.graphics.drawable.Drawable
import fr.m6.tornado.drawable.DrawableWrapper

class AspectInsetDrawable(drawable: Drawable, private val insetRatio: Float) : DrawableWrapper(drawable) {

    private val insetBounds = Rect()

    override fun onBoundsChange(bounds: Rect) {
        val inset = if (bounds.height() > 0) (bounds.height() * insetRatio).toInt() else 0
        insetBounds.set(bounds)
        insetBounds.inset(inset, inset)
        wrappedDrawable.bounds = insetBounds
    }

    /**
     * For example, height 60 with ratio 0.25 reports 60 / 0.5 = 120, and the width then grows by
     * the same extra 60.
     */
    override fun getIntrinsicHeight() = (super.getIntrinsicHeight() / (1 - 2 * insetRatio)).toInt()

    override fun getIntrinsicWidth() = super.getIntrinsicWidth() + intrinsicHeight - super.getIntrinsicHeight()
}
