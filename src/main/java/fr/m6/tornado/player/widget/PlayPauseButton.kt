/*
 * Image button that shows a PlayPauseState through an animated state list drawable. Setting status
 * updates the content description and refreshes the drawable state, and onCreateDrawableState adds
 * the status's state attributes so the drawable switches to the matching frame.
 */
package fr.m6.tornado.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import fr.evradex.app.R
import player.ui.PlayPauseState

class PlayPauseButton(context: Context, attrs: AttributeSet?): AppCompatImageView(context, attrs, 0) {

    var status: PlayPauseState? = null
        set(value) {
            // Returning on an equal value skips a needless drawable state refresh, so no
            // transition replays.
            if (value == field) {
                return
            }
            field = value
            // A null status also clears the content description.
            contentDescription = field?.let { context.getString(it.contentDescRes) }
            refreshDrawableState()
        }

    init {
        setImageDrawable(AnimatedStateListDrawableCompat.create(context, R.drawable.asld_play_pause, context.theme))
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // With no status, the view reports only its default states.
        val status = status ?: return super.onCreateDrawableState(extraSpace)

        // One extra slot for the state of the current status
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        View.mergeDrawableStates(drawableState, status.stateAttrs)
        return drawableState
    }

}
