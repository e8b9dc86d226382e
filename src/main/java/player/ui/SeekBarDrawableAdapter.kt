/*
 * Passes each drawable from SeekBarStyler to the wrapped PlayerSeekBar as its progress drawable,
 * null included.
 */
package player.ui

import android.graphics.drawable.Drawable
import fr.m6.tornado.player.widget.PlayerSeekBar

class SeekBarDrawableAdapter(val seekBar: PlayerSeekBar) :
    SeekBarStyler.DrawableListener {
    override fun onDrawableChanged(drawable: Drawable?) {
        seekBar.progressDrawable = drawable
    }
}
