/*
 * Builds a seek bar's progress drawable from a drawable resource and colors, and ties seek events
 * to a progress bubble. On construction it reads the first PlayerSeekBar styleable attribute,
 * falling back to a default drawable, builds the drawable and hands it to the DrawableListener. It
 * then installs a base seek listener that shows the bubble during user drags and forwards every
 * event to externalSeekListener. Colors set later take effect only on the next applyDrawableRes
 * call.
 */
package player.ui

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import fr.m6.tornado.atoms.ProgressBubble
import fr.m6.tornado.player.widget.PlayerSeekBar
import fr.evradex.app.R

class SeekBarStyler(attrs: AttributeSet?, val seekBar: SeekBar, private val drawableListener: DrawableListener) {

    var progressColor: Int = 0

    var secondaryProgressColor: Int = 0

    var progressBubble: ProgressBubble? = null

    var backgroundColor: Int = 0

    @DrawableRes
    var drawableRes: Int = 0

    var externalSeekListener: SeekBar.OnSeekBarChangeListener? = null

    /**
     * All colors are still 0 here, so the first drawable gets transparent color layers. The
     * listener must be a SeekBarDrawableAdapter, because init casts it to reach
     * setBaseOnSeekBarChangeListener.
     */
    init {
        seekBar.context.obtainStyledAttributes(attrs, R.styleable.PlayerSeekBar, 0, 0).run {
            applyDrawableRes(getResourceId(0, R.drawable.player_seekbar_bg))
            recycle()
        }
        seekBar.setPadding(0, 0, 0, 0)
        (drawableListener as SeekBarDrawableAdapter).seekBar.setBaseOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The bubble appears on user-driven progress and on touch start, and is hidden
                // when tracking stops.
                if (fromUser) {
                    progressBubble?.visibility = View.VISIBLE
                }
                externalSeekListener?.onProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                progressBubble?.visibility = View.VISIBLE
                externalSeekListener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                progressBubble?.visibility = View.INVISIBLE
                externalSeekListener?.onStopTrackingTouch(seekBar)
            }

        })
    }

    /**
     * A zero resource sends null to the listener. For a LayerDrawable, the progress and
     * secondaryProgress layers are replaced by color ClipDrawables clipped horizontally from the
     * start, so they fill in proportion to the level. If the background layer is itself a
     * LayerDrawable, its center layer takes backgroundColor. Any other drawable is forwarded
     * unchanged.
     */
    fun applyDrawableRes(@DrawableRes drawableRes: Int) {
        this.drawableRes = drawableRes
        var actualDrawable: Drawable? = null
        if (drawableRes != 0) {
            actualDrawable = ContextCompat.getDrawable(seekBar.context, drawableRes)
            if (actualDrawable == null || actualDrawable is LayerDrawable) {
                ColorDrawable(progressColor).let {
                    (actualDrawable as? LayerDrawable)?.setDrawableByLayerId(android.R.id.progress,
                        ClipDrawable(it, Gravity.START, ClipDrawable.HORIZONTAL))
                }
                ColorDrawable(secondaryProgressColor).let { colorDrawable ->
                    (actualDrawable as? LayerDrawable)?.setDrawableByLayerId(android.R.id.secondaryProgress,
                        ClipDrawable(colorDrawable, Gravity.START, ClipDrawable.HORIZONTAL))
                }
                ColorDrawable(backgroundColor).let { colorDrawable ->
                    val midBackgroundDrawable = (actualDrawable as? LayerDrawable)?.findDrawableByLayerId(android.R.id.background)
                    (midBackgroundDrawable as? LayerDrawable)?.setDrawableByLayerId(R.id.seekBar_center_background, colorDrawable)
                }
            }
        }
        drawableListener.onDrawableChanged(actualDrawable)
    }

    interface DrawableListener {
        fun onDrawableChanged(drawable: Drawable?)
    }
}
