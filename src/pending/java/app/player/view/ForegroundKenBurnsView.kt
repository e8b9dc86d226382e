/*
 * Gives a KenBurnsView foreground drawable support. Below API 23, a ForegroundHelper is created,
 * and drawing, state, hotspot, size and foreground calls are forwarded to it. From API 23, where
 * View has its own foreground, the helper is null and each call falls back to the platform
 * behaviour.
 */
package app.player.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import com.flaviofaria.kenburnsview.KenBurnsView
import ui.view.DrawForegroundListener
import ui.view.ForegroundHelper

class ForegroundKenBurnsView(context: Context) : KenBurnsView(context, null, 0), DrawForegroundListener {

    val foregroundHelper = if (Build.VERSION.SDK_INT < 23) ForegroundHelper<ForegroundKenBurnsView>(this, null, 0) else null

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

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

    override fun getForeground(): Drawable? {
        val helper = foregroundHelper
        // With a helper, the foreground comes from it, and the platform's View.getForeground is
        // not used.
        return if (helper != null) helper.foreground else super.getForeground()
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()

        foregroundHelper?.jumpToCurrentState()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        foregroundHelper?.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDrawForeground(canvas: Canvas) {
        // run returns Unit, never null, so the platform foreground drawing runs only when there is
        // no helper.
        foregroundHelper?.run {
            draw(canvas)
            Unit
        } ?: super.onDrawForeground(canvas)
    }

    override fun setForeground(foreground: Drawable?) = foregroundHelper?.run {
        setForeground(foreground)
        Unit
    } ?: super.setForeground(foreground)

    override fun verifyDrawable(dr: Drawable): Boolean {
        // A drawable counts as this view's when either the view or the helper uses it, so
        // invalidations from the helper's foreground redraw this view.
        return super.verifyDrawable(dr) || (foregroundHelper?.verifyDrawable(dr) ?: false)
    }
}
