/*
 * The two play/pause states, each pairing drawable state attributes with a content-description
 * string. The vararg is not the last parameter, so entries pass both arguments by name.
 */
package player.ui

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import fr.evradex.app.R

enum class PlayPauseState(@AttrRes vararg val stateAttrs: Int, @StringRes val contentDescRes: Int) {

    PLAY(stateAttrs = *intArrayOf(R.attr.state_play), contentDescRes = R.string.tornadoPlayer_play_cd),
    PAUSE(stateAttrs = *intArrayOf(R.attr.state_pause), contentDescRes = R.string.tornadoPlayer_pause_cd)
}
