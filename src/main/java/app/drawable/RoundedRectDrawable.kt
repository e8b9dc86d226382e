/*
 * Draws an antialiased, white-by-default rounded rectangle whose corner radius is half its height,
 * giving fully rounded ends. onBoundsChange caches the bounds and radius that draw uses. Alpha,
 * colour filter and tint all act on the one paint, and a tint replaces any filter with its default
 * colour only.
 */
package app.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RoundedRectDrawable : Drawable() {

  private val bounds = RectF()

  private val paint = Paint()
    .apply {
      color = Color.WHITE
      isAntiAlias = true
    }

  private var radius = 0.0f

  override fun onBoundsChange(bounds: Rect?) {
    super.onBoundsChange(bounds)
    // A null rect keeps the previous bounds and radius; bounds of 200×40 give a radius of 20.
    bounds ?: return
    this.bounds.set(bounds)
    radius = this.bounds.height() / 2.0f
  }

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
    invalidateSelf()
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
    invalidateSelf()
  }

  override fun setTintList(tint: ColorStateList?) {
    paint.colorFilter = tint?.run { PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_IN) }
    invalidateSelf()
  }

  override fun draw(canvas: Canvas) {
    canvas.drawRoundRect(bounds, radius, radius, paint)
  }

  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
