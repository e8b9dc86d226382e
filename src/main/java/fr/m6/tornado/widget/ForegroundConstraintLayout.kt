/*
 * A ConstraintLayout that supports a foreground drawable below API 23, where View lacks one,
 * through a ForegroundHelper. On API 23 and later the helper is null and each override falls back
 * to the platform behaviour. Every drawing, state, hotspot, size and drawable-verification
 * callback first runs the platform code and then forwards to the helper, so the foreground tracks
 * pressed state, ripples and bounds like a native one.
 */
package fr.m6.tornado.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ui.view.DrawForegroundListener
import ui.view.ForegroundHelper

open class ForegroundConstraintLayout(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), DrawForegroundListener {
    private val foregroundHelper: ForegroundHelper<*>?

    init {
        // Attributes are read with defStyleAttr 0, matching the super call.
        foregroundHelper = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ForegroundHelper(this, attrs, 0)
        } else {
            null
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Drawn after super.draw, so the foreground covers the children.
        foregroundHelper?.drawForeground(canvas)
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        foregroundHelper?.setHotspot(x, y)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        foregroundHelper?.refreshDrawableState()
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        foregroundHelper?.jumpToCurrentState()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        foregroundHelper?.onSizeChanged(w, h, oldw, oldh)
    }

    override fun verifyDrawable(dr: Drawable): Boolean {
        // Claiming the foreground drawable lets its invalidations redraw this layout.
        return super.verifyDrawable(dr) || foregroundHelper?.verifyDrawable(dr) == true
    }

    override fun onDrawForeground(canvas: Canvas) {
        // With no helper the platform foreground is drawn.
        foregroundHelper?.draw(canvas) ?: super.onDrawForeground(canvas)
    }

    override fun setForeground(foreground: Drawable?) {
        // setForeground and getForeground use the same store, the helper's or the platform's, for
        // each API level.
        foregroundHelper?.let { it.foreground = foreground } ?: super.setForeground(foreground)
    }

    override fun getForeground(): Drawable? =
        if (foregroundHelper != null) foregroundHelper.foreground else super.getForeground()
}
