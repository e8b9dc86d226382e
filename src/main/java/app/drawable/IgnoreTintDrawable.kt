/*
 * Wraps a drawable and turns tint list, tint mode, tint blend mode and colour filter calls into
 * no-ops, so these never reach the wrapped drawable.
 */
package app.drawable

import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import fr.m6.tornado.drawable.DrawableWrapper
import android.os.Build

import androidx.annotation.RequiresApi

internal class IgnoreTintDrawable(drawable: Drawable) : DrawableWrapper(drawable) {

  override fun setTintList(tint: ColorStateList?) {}
  override fun setTintMode(tintMode: PorterDuff.Mode?) {}

  /**
   * Limited to Android 10 and later, where blend modes exist.
   */
  @RequiresApi(Build.VERSION_CODES.Q)
  override fun setTintBlendMode(blendMode: BlendMode?) {}

  override fun setColorFilter(colorFilter: ColorFilter?) {}
}
