/*
 * An AppCompatImageView that supplies a foreground drawable below API 23 through a
 * ForegroundHelper, and uses the platform foreground from API 23 on, where the helper is null.
 * Each override runs the superclass behaviour first and then forwards to the helper when there is
 * one. That covers drawing, hotspot and drawable state, size-based bounds and drawable
 * verification. The two-argument constructor passes defStyleAttr 0, and the three-argument one
 * hands its defStyleAttr to both super and the helper.
 */
package fr.m6.tornado.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import ui.view.DrawForegroundListener
import ui.view.ForegroundHelper

open class ForegroundImageView : AppCompatImageView, DrawForegroundListener {
    private val foregroundHelper: ForegroundHelper<*>?

    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // The helper reads the same attrs and defStyleAttr as the superclass.
        foregroundHelper = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ForegroundHelper(this, attrs, defStyleAttr)
        } else {
            null
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Drawn after the image, so the foreground sits on top of it.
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
        // Claiming the foreground drawable lets its invalidations redraw this view.
        return super.verifyDrawable(dr) || foregroundHelper?.verifyDrawable(dr) == true
    }

    override fun onDrawForeground(canvas: Canvas) {
        // With no helper the platform foreground is drawn.
        foregroundHelper?.draw(canvas) ?: super.onDrawForeground(canvas)
    }

    override fun setForeground(foreground: Drawable?) {
        // With no helper, setting and reading go through the platform foreground.
        foregroundHelper?.let { it.foreground = foreground } ?: super.setForeground(foreground)
    }

    override fun getForeground(): Drawable? =
        if (foregroundHelper != null) foregroundHelper.foreground else super.getForeground()
}
