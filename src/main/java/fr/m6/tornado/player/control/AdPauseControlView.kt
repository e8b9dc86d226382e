/*
 * Builds the paused-ad overlay by inflating a layout that holds an AdPlayingControlView, then
 * reuses that inner view with a pause look. The up, full-screen and play/pause buttons are read
 * through to the inner view on each access, so listeners attached here land on widgets the inner
 * view owns. After construction, the inner view's centre play/pause button is gone and its bar
 * button shows PLAY.
 */
package fr.m6.tornado.player.control

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import app.util4.tertiary30Color
import app.util4.tertiary60Color
import app.util4.tertiaryColor
import fr.m6.tornado.player.widget.PlayPauseButton
import fr.evradex.app.R
import player.ui.PlayPauseState

class AdPauseControlView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : FrameLayout(context, attrs) {

    val container: FrameLayout
    private val playingControl: AdPlayingControlView

    val upButton: ImageButton
        get() = playingControl.upButton

    val fullScreenButton: ImageButton
        get() = playingControl.fullScreenButton

    val playPauseButton: PlayPauseButton
        get() = playingControl.playPauseButton

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_control_player_ad_pause, this, true)

        container = findViewById(R.id.frameLayout_adPause_container)
        playingControl = findViewById(R.id.playingControl_adPause_view)

        val transparent = android.graphics.Color.TRANSPARENT
        val tertiary60Color = context.theme.tertiary60Color
        val tertiary30Color = context.theme.tertiary30Color
        // GradientDrawable spreads its six colours evenly, at 0, 20, 40, 60, 80 and 100 percent of
        // the height. The top 60 percent therefore stays clear, and shading builds from tertiary30
        // at 80 percent to tertiary60 at the bottom. It replaces the inner view's own gradient,
        // which also darkens the top.
        playingControl.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                transparent, transparent, transparent, transparent, tertiary30Color, tertiary60Color))

        playingControl.setInfoTitleText(context.getString(R.string.tornadoPlayer_adPause_title))
        playingControl.setInfoSubtitleText(context.getString(R.string.tornadoPlayer_adPause_subtitle))

        // on remplace le bouton Play/Pause central, par celui de la barre de controle
        playingControl.playPauseCenterButton.visibility = View.GONE
        playPauseButton.status = PlayPauseState.PLAY
    }
}
