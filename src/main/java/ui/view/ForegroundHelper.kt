/*
 * Manages a foreground drawable for a view that also implements DrawForegroundListener, which
 * forwards its draw, state, hotspot, size and verifyDrawable calls here. The drawable comes from
 * the ForegroundView style attribute at construction or is assigned later. Its bounds are fitted
 * to the view lazily, on the first draw after a size change or a new drawable.
 */
package ui.view

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import fr.evradex.app.R

class ForegroundHelper<T>(
    private val view: T, attrs: AttributeSet?, defStyleAttr: Int
) where T : View, T : DrawForegroundListener {
    var foreground: Drawable? = null
        set(value) {
            // Assigning the same drawable again does nothing, so its callback is not detached and
            // reattached.
            if (field == value) return
            // Detaching the old drawable stops it from invalidating or scheduling animation frames
            // on this view.
            field?.apply {
                callback = null
                view.unscheduleDrawable(this)
            }
            field = value
            value?.apply {
                // A view that skips onDraw would never paint the foreground, so drawing is
                // switched on.
                view.setWillNotDraw(false)
                callback = view
                if (isStateful) state = view.drawableState
            }
            boundsDirty = true
            view.invalidate()
        }

    private var boundsDirty = true

    init {
        view.context.obtainStyledAttributes(attrs, R.styleable.ForegroundView, defStyleAttr, 0).also { typedArray ->
            typedArray.getDrawable(0)?.let { foreground = it }
        }.recycle()
    }

    fun refreshDrawableState() {
        foreground?.let { drawable -> if (drawable.isStateful) drawable.state = view.drawableState }
    }

    fun draw(canvas: Canvas) {
        val drawable = foreground
        if (drawable != null) {
            // Bounds are reset only once per dirty flag, so steady redraws skip setBounds.
            if (boundsDirty) {
                boundsDirty = false
                drawable.setBounds(0, 0, view.width, view.height)
            }
            drawable.draw(canvas)
        }
    }

    fun drawForeground(canvas: Canvas) {
        view.onDrawForeground(canvas)
    }

    fun setHotspot(x: Float, y: Float) {
        foreground?.setHotspot(x, y)
    }

    fun jumpToCurrentState() {
        foreground?.jumpToCurrentState()
    }

    fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        if (width != oldWidth || height != oldHeight) {
            boundsDirty = true
        }
    }

    fun verifyDrawable(who: Drawable): Boolean {
        // The identity check lets the view accept invalidation requests from its own foreground
        // drawable.
        return who === foreground
    }
}
