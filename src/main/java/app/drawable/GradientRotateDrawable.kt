/*
 * Fills the whole drawing area with a linear gradient rotated about the bounds' centre.
 * onBoundsChange builds the shader on the shared paint, so nothing gradient-shaped is drawn before
 * bounds are set. draw then rotates the canvas by the same angle around the same centre. State
 * holds colours, positions, rotation and paint, and doubles as the ConstantState from which copies
 * are made.
 */
package app.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class GradientRotateDrawable private constructor(private val state: State) : Drawable() {

  constructor(colors: List<Int>, rotation: Float, positions: List<Float>) : this(
    State(
      colors = colors,
      rotation = rotation,
      positions = positions,
      enabled = true,
      paint = Paint()
    )
  )

  private val matrix = Matrix()
  private val rect = RectF()

  override fun draw(canvas: Canvas) {
    if (!state.enabled) return

    val rotation = state.rotation
    val cx = bounds.exactCenterX()
    val cy = bounds.exactCenterY()

    // Restoring in finally keeps the rotation from leaking into later drawing on this canvas even
    // if drawPaint throws.
    val checkpoint = canvas.save()
    canvas.rotate(rotation, cx, cy)
    try {
      canvas.drawPaint(state.paint)
    } finally {
      canvas.restoreToCount(checkpoint)
    }
  }

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    rect.set(bounds)

    matrix.reset()
    matrix.setRotate(state.rotation, rect.centerX(), rect.centerY())
    // Mapping the rotated rect yields its axis-aligned bounding box, so the gradient spans the
    // width the rotated canvas can reach; a 100×100 rect at 45° becomes about 141 wide.
    matrix.mapRect(rect)

    state.paint.shader = LinearGradient(
      rect.left,
      rect.top,
      rect.right,
      rect.top,
      state.colors.toIntArray(),
      state.positions.toFloatArray(),
      Shader.TileMode.CLAMP
    )
  }

  override fun setAlpha(alpha: Int) {
    state.paint.alpha = alpha
    invalidateSelf()
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    state.paint.colorFilter = colorFilter
    invalidateSelf()
  }

  override fun setTintList(tint: ColorStateList?) {
    state.paint.colorFilter = tint?.run { PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_IN) }
    invalidateSelf()
  }

  override fun getConstantState(): ConstantState = state

  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  private data class State(
    val colors: List<Int>,
    val rotation: Float,
    val positions: List<Float>,
    var enabled: Boolean,
    val paint: Paint
  ) : ConstantState() {

    override fun getChangingConfigurations(): Int = 0

    override fun newDrawable(): Drawable {
      // The clone gets its own Paint, so alpha or filter changes on it leave this drawable's paint
      // unchanged.
      return GradientRotateDrawable(state = copy(paint = Paint(paint)))
    }
  }
}
