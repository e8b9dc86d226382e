package app.loading

import android.content.Context
import android.graphics.drawable.Drawable
import app.tornado.template.DrawableProvider

/**
 * Wraps a fixed drawable so it can be passed where a DrawableProvider is expected.
 */
class DrawableHolder(val drawable: Drawable) : DrawableProvider {
    // The held drawable is returned whatever the URL.
    override fun loadDrawable(context: Context, url: String, animated: Boolean): Drawable? = drawable
}
