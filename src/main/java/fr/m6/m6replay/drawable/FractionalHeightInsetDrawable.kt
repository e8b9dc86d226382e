package fr.m6.m6replay.drawable

import android.graphics.Rect
import android.graphics.drawable.Drawable
import fr.m6.tornado.drawable.DrawableWrapper

/**
 * Draws the wrapped drawable inset on every side by [fraction] of the height it is given, so an
 * icon keeps a margin that grows with the space it sits in (0.1 in 100px leaves 10px all round).
 */
class FractionalHeightInsetDrawable(drawable: Drawable, private val fraction: Float) : DrawableWrapper(drawable) {

    override fun onBoundsChange(bounds: Rect) {
        val inset = (bounds.height() * fraction).toInt()
        mDrawable.setBounds(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
    }
}
