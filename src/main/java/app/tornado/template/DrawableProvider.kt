/*
 * Declares a single contract for loading a Drawable from a URL, optionally animated; it may return
 * null.
 */
package app.tornado.template

import android.content.Context
import android.graphics.drawable.Drawable

interface DrawableProvider {
    fun loadDrawable(context: Context, url: String, animated: Boolean): Drawable?
}
