/*
 * Builds a seek bar's progress drawable and wraps its change listener for a SeekBar that routes
 * its superclass setters through Delegator. The constructor reads the drawable resource from the
 * PlayerSeekBar attributes and applies it. It then clears the padding and installs a listener that
 * shows progressBubble while the user drags and hides it on release. That listener passes each
 * event on to onSeekBarChangeListener. setProgressDrawable colours the progress, secondary
 * progress and inner background layers from the three color fields, as they are when it runs.
 */
package fr.m6.tornado.player.widget

import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import fr.m6.tornado.atoms.ProgressBubble
import fr.m6.tornado.common.R.styleable
import fr.evradex.app.R

/**
 * Handles the progress drawable and the seek events on behalf of a [SeekBar] through a [Delegator].
 */
class PlayerSeekBarDelegate(
        attrs: AttributeSet?,
        val seekBar: SeekBar,
        val delegator: Delegator
) {
    /**
     * Implemented by the owning view to call its superclass setters, so the drawable and wrapped
     * listener reach the SeekBar itself.
     */
    interface Delegator {
        fun superSetProgressDrawable(drawable: Drawable?)

        fun superSetOnSeekBarChangeListener(listener: OnSeekBarChangeListener?)
    }

    var progressDrawableResId: Int = 0

    /**
     * These colors are read only inside setProgressDrawable. The constructor applies the drawable
     * while all three still hold 0, so new colors need another setProgressDrawable call.
     */
    var progressColor: Int = 0
    var secondaryProgressColor: Int = 0
    var bgColor: Int = 0

    /**
     * Read on every event after the bubble is updated, so it can be replaced at any time.
     */
    var onSeekBarChangeListener: OnSeekBarChangeListener? = null
    var progressBubble: ProgressBubble? = null

    init {
        seekBar.context.obtainStyledAttributes(attrs, styleable.PlayerSeekBar, 0, 0).apply {
            // Reads index 0 of the PlayerSeekBar styleable and falls back to player_seekbar_bg
            // when the attribute is absent.
            progressDrawableResId = getResourceId(
                    0,
                    R.drawable.player_seekbar_bg
            )
            setProgressDrawable(progressDrawableResId)

            recycle()
        }

        seekBar.setPadding(0, 0, 0, 0)

        // Intercepts the seek events to show or hide the progress bubble before forwarding them.
        val listener = object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set by code leaves the bubble as it is. Only user changes show it.
                if (fromUser) {
                    progressBubble?.isVisible = true
                }
                onSeekBarChangeListener?.onProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                progressBubble?.isVisible = true
                onSeekBarChangeListener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // isInvisible hides the bubble but keeps its layout space.
                progressBubble?.isInvisible = true
                onSeekBarChangeListener?.onStopTrackingTouch(seekBar)
            }
        }
        delegator.superSetOnSeekBarChangeListener(listener)
    }

    fun setProgressDrawable(@DrawableRes progressDrawableResId: Int) {
        this@PlayerSeekBarDelegate.progressDrawableResId = progressDrawableResId

        delegator.superSetProgressDrawable(
                if (progressDrawableResId != 0) {
                    seekBar.context.getDrawable(progressDrawableResId).apply {
                        // A drawable that is not a LayerDrawable is passed on unchanged. A null
                        // one makes every cast below yield null. Each progress layer is wrapped in
                        // a ClipDrawable clipped horizontally from the start, so it shows only the
                        // filled fraction. The background color applies only when the background
                        // layer is itself a LayerDrawable holding seekBar_center_background.
                        if (this == null || this is LayerDrawable) {
                            // region progress
                            val progressDrawable = ColorDrawable(progressColor)
                            (this as? LayerDrawable)?.setDrawableByLayerId(
                                    android.R.id.progress, ClipDrawable(
                                    progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL
                            )
                            )
                            // endregion
                            // region secondaryProgress
                            val secondaryProgressDrawable = ColorDrawable(secondaryProgressColor)
                            (this as? LayerDrawable)?.setDrawableByLayerId(
                                    android.R.id.secondaryProgress, ClipDrawable(
                                    secondaryProgressDrawable, Gravity.START, ClipDrawable.HORIZONTAL
                            )
                            )
                            // endregion
                            // region background

                            val backgroundDrawable = ColorDrawable(bgColor)
                            ((this as? LayerDrawable)
                                    ?.findDrawableByLayerId(android.R.id.background) as? LayerDrawable)
                                    ?.setDrawableByLayerId(R.id.seekBar_center_background, backgroundDrawable)
                            // endregion
                        }
                    }
                } else {
                    // A resource id of 0 removes the progress drawable.
                    null
                }
        )
    }
}
