/*
 * Horizontal slider with an icon at each end. The icons' image levels follow the seek bar's
 * progress as a percentage, in four steps. Levels are recomputed by setProgress and by the
 * listener that setSeekBarListeners installs. So drag updates reach the icons only after
 * setSeekBarListeners has been called.
 */
package fr.m6.tornado.player.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import fr.evradex.app.R

class SliderView : LinearLayout {
    private val startIconView: ImageView
    private val endIconView: ImageView
    private val seekBar: AppCompatSeekBar

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_sliderview, this, true)
        orientation = HORIZONTAL
        this.startIconView = findViewById(R.id.imageView_start)
        this.endIconView = findViewById(R.id.imageView_end)
        this.seekBar = findViewById<AppCompatSeekBar>(R.id.seekBar)
    }

    /**
     * Makes the start icon visible even when the drawable is null.
     */
    fun setStartIcon(start_icon: Drawable?) {
        startIconView.setImageDrawable(start_icon)
        startIconView.visibility = VISIBLE
    }

    fun setEndIcon(end_icon: Drawable?) {
        endIconView.setImageDrawable(end_icon)
        endIconView.visibility = VISIBLE
    }

    fun setProgress(progress: Int) {
        seekBar.progress = progress
        // This is called directly because the seek bar may have no listener yet, or the progress
        // may be unchanged, in which case no change callback runs.
        updateIconLevels(seekBar)
    }

    /**
     * Replaces any earlier listener. Each progress change runs the caller's callback first and
     * then updates the icon levels.
     */
    fun setSeekBarListeners(
        progressChangeListener: (SeekBar, Int, Boolean) -> Unit,
        startTrackingListener: (SeekBar) -> Unit,
        stopTrackingListener: (SeekBar) -> Unit
    ) {
        seekBar.setOnSeekBarChangeListener(
            SeekBarListener(
                progressChangeListener,
                this,
                startTrackingListener,
                stopTrackingListener
            )
        )
    }

    // Maps the progress percentage to one of four icon levels
    private fun updateIconLevels(seekBar: SeekBar) {
        // Integer division truncates. Progress 50 of max 200 gives 25, which is level 1. 33
        // matches the first range, so it gives level 1, 34 to 66 give level 2, and 67 and above
        // give level 3.
        val seekProgress: Int = seekBar.progress * 100 / seekBar.max

        if (seekProgress == 0) {
            startIconView.setImageLevel(0)
            endIconView.setImageLevel(0)
        } else if (seekProgress in 1..33) {
            startIconView.setImageLevel(1)
            endIconView.setImageLevel(1)
        } else if (seekProgress in 33..66) {
            startIconView.setImageLevel(2)
            endIconView.setImageLevel(2)
        } else {
            startIconView.setImageLevel(3)
            endIconView.setImageLevel(3)
        }
    }

    /**
     * Holds the SliderView so that progress changes can reach its private updateIconLevels.
     */
    private class SeekBarListener(
        private val progressChangeListener: (SeekBar, Int, Boolean) -> Unit,
        private val view: SliderView,
        private val startTrackingListener: (SeekBar) -> Unit,
        private val stopTrackingListener: (SeekBar) -> Unit
    ) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            progressChangeListener.invoke(seekBar, progress, fromUser)
            view.updateIconLevels(seekBar)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            startTrackingListener.invoke(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            stopTrackingListener.invoke(seekBar)
        }
    }

    /**
     * The icon levels are not recomputed here; they change on the next progress update.
     */
    fun setMax(max: Int) {
        seekBar.max = max
    }
}
