/*
 * Single-method interface that loads a drawable for an illustration key and may return null.
 */
package app.tornado.template

import android.content.Context
import android.graphics.drawable.Drawable

fun interface CardDrawableProvider {
    fun loadDrawable(context: Context, illustrationKey: String): Drawable?
}
