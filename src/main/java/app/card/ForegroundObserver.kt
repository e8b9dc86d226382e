/*
 * Swaps an image view's foreground: the default drawable while it has no drawable, and the layered
 * one once any drawable is set.
 */
package app.card

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import fr.m6.tornado.widget.PlaceholderImageView

class ForegroundObserver(
    private val defaultForeground: Drawable?,
    private val layeredForeground: LayerDrawable
) : PlaceholderImageView.PlaceholderObserver {

    override fun onDrawableChanged(imageView: PlaceholderImageView, drawable: Drawable?) {
        imageView.foreground = if( drawable == null ) defaultForeground else layeredForeground
    }
}
