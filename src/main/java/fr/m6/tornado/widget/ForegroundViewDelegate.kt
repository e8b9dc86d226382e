/*
 * Draws an optional foreground drawable over a view that implements ForegroundView, with the view
 * forwarding its draw, drawable-state, size and verification callbacks here. The drawable comes
 * from the first ForegroundView style attribute, or later from setForeground, which detaches the
 * old drawable and attaches the new one to the view. Bounds are set lazily: size changes and new
 * drawables only raise a flag, and the next onDrawForeground sizes the drawable to the whole view.
 */
package fr.m6.tornado.widget

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import fr.m6.tornado.common.R

@SuppressLint("NewApi")
class ForegroundViewDelegate<T>(private val view: T, attrs: AttributeSet?, defStyleAttr: Int) where T : View, T : ForegroundView {

    @JvmField
    var foreground: Drawable? = null

    private var boundsChanged = true

    init {
        val typedArray = view.context.obtainStyledAttributes(
                attrs,
                R.styleable.ForegroundView,
                defStyleAttr,
                0
        )

        typedArray.getDrawable(0)?.let {
            setForeground(it)
        }

        // The drawable has already been read and attached, so the typed array can be recycled
        // here.
        typedArray.recycle()
    }

    fun draw(canvas: Canvas) {
        view.onDrawForeground(canvas)
    }

    /**
     * Called by [View.drawableStateChanged] to update the state of the foreground drawable.
     */
    fun drawableStateChanged() {
        foreground?.let {
            if (it.isStateful) {
                it.state = view.drawableState
            }
        }
    }

    /**
     * Called by [View.jumpDrawablesToCurrentState] to reset the state of the foreground drawable.
     */
    fun jumpDrawablesToCurrentState() {
        foreground?.jumpToCurrentState()
    }

    /**
     * Called by [View.onDrawForeground] to draw the foreground drawable.
     */
    fun onDrawForeground(canvas: Canvas) {
        foreground?.let {
            if (boundsChanged) {
                boundsChanged = false
                it.setBounds(0, 0, view.width, view.height)
            }
            it.draw(canvas)
        }
    }

    fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw || h != oldh) {
            boundsChanged = true
        }
    }

    fun setForeground(drawable: Drawable?) {
        // The same instance or both null leaves nothing to detach, rebind or redraw.
        if (foreground == drawable) {
            return
        }

        // Detach the old drawable so its invalidation and scheduling callbacks stop reaching this
        // view.
        foreground?.run {
            callback = null
            view.unscheduleDrawable(this)
        }

        foreground = drawable

        drawable?.run {
            callback = view
            if (isStateful) {
                state = view.drawableState
            }
        }

        boundsChanged = true
        view.invalidate()
    }

    fun verifyDrawable(who: Drawable): Boolean {
        // Identity check, so the view accepts callbacks only from the drawable currently attached
        // here.
        return who === foreground
    }

}
