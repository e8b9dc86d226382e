/*
 * Seek bar whose listeners and styling pass through a SeekBarStyler. Callers' listeners are stored
 * on the styler, and only the styler sets the real listener, through
 * setBaseOnSeekBarChangeListener. This lets callers set a listener without replacing the styler's.
 * The bubble and thumb helpers act on the styler's state.
 */
package fr.m6.tornado.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.graphics.drawable.DrawableCompat
import fr.m6.tornado.atoms.ProgressBubble
import player.ui.SeekBarDrawableAdapter
import player.ui.SeekBarStyler

class PlayerSeekBar : AppCompatSeekBar {

    val delegate: SeekBarStyler

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // The styler registers its own listener through the superclass setter
        this.delegate = SeekBarStyler(attrs, this, SeekBarDrawableAdapter(this))
    }

    /**
     * The listener is stored on the delegate rather than set on the seek bar, so the styler's own
     * listener stays in place.
     */
    override fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        delegate.externalSeekListener = listener
    }

    /**
     * Sets the listener of the seek bar itself, which only the styler uses.
     */
    fun setBaseOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        super.setOnSeekBarChangeListener(listener)
    }

    fun setProgressBubble(progressBubble: ProgressBubble?) {
        // INVISIBLE hides the bubble but keeps its layout space.
        progressBubble?.setVisibility(View.INVISIBLE)
        delegate.progressBubble = progressBubble
    }

    fun setProgressBubbleColor(@ColorInt color: Int) {
        delegate.progressBubble?.setColor(color)
    }

    fun setThumbColor(@ColorInt color: Int) {
        // mutate() keeps the tint from reaching other drawables that share this thumb's constant
        // state.
        val thumb = DrawableCompat.wrap(delegate.seekBar.thumb).mutate()
        DrawableCompat.setTint(thumb, color)
    }
}
