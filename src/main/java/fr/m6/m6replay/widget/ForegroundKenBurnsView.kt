/*
 * Provides a KenBurnsView that can show a foreground drawable on every API level. On API 23 and
 * later, the platform View handles the foreground. On older devices, a ForegroundViewDelegate owns
 * the foreground. Each override below forwards to the delegate when one exists, and falls back to
 * the superclass otherwise.
 */
package fr.m6.m6replay.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet

import com.flaviofaria.kenburnsview.KenBurnsView

import fr.m6.tornado.widget.ForegroundView
import fr.m6.tornado.widget.ForegroundViewDelegate

class ForegroundKenBurnsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : KenBurnsView(context, attrs, defStyleAttr), ForegroundView {

    // Only needed below API 23, where View has no foreground support of its own.
    private val delegate: ForegroundViewDelegate<ForegroundKenBurnsView>?

    init {
        // This is decided once at construction. On API 23 and later the delegate stays null, so
        // every override falls through to the platform behaviour.
        delegate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) null else ForegroundViewDelegate(this, attrs, defStyleAttr)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The foreground is painted after super.draw, so it sits on top of the animated image.
        delegate?.draw(canvas)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        // The hotspot goes to the delegate's own foreground, because the platform only updates its
        // own foreground drawable.
        delegate?.run {
            foreground?.setHotspot(x, y)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        delegate?.drawableStateChanged()
    }

    override fun getForeground(): Drawable? {
        // Copying the property to a local lets Kotlin smart-cast it to non-null.
        val delegate = delegate
        return if (delegate != null) delegate.foreground else super.getForeground()
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        delegate?.jumpDrawablesToCurrentState()
    }

    override fun onDrawForeground(canvas: Canvas) {
        // Without a delegate, the safe call yields null and the Elvis branch hands foreground
        // drawing to the platform.
        delegate?.onDrawForeground(canvas)
                ?: super.onDrawForeground(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        delegate?.onSizeChanged(w, h, oldw, oldh)
    }

    override fun setForeground(drawable: Drawable?) {
        delegate?.setForeground(drawable)
                ?: super.setForeground(drawable)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Either owner may claim the drawable, so invalidations from the delegate's foreground are
        // accepted too.
        return super.verifyDrawable(who)
                || delegate?.verifyDrawable(who) == true
    }
}
