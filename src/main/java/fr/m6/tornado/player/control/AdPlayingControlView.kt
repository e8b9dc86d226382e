/*
 * Draws the control overlay shown over a playing ad. It inflates its layout, looks up three text
 * views and four buttons, and paints a gradient that darkens the top and bottom edges. The buttons
 * are public, so an owner such as AdPauseControlView can attach listeners or hide them. The three
 * texts are reachable only through the setters, each of which hands its string to
 * setTextOrHideIfEmpty.
 */
package fr.m6.tornado.player.control

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.tertiary30Color
import app.util4.tertiary60Color
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.player.widget.PlayPauseButton
import fr.evradex.app.R
import player.ui.PlayPauseState

class AdPlayingControlView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val titleView: TextView
    private val infoTitleView: TextView
    private val infoSubtitleView: TextView

    val upButton: ImageButton
    val fullScreenButton: ImageButton
    val playPauseButton: PlayPauseButton
    val playPauseCenterButton: PlayPauseButton

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_control_player_playing_ad, this, true)

        val tertiary60Color = context.theme.tertiary60Color
        val tertiary30Color = context.theme.tertiary30Color
        // With six evenly spaced stops, the band from 40 to 60 percent of the height is
        // transparent. Shading rises through tertiary30 at 20 and 80 percent to tertiary60 at both
        // edges.
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                tertiary60Color, tertiary30Color, android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT, tertiary30Color, tertiary60Color))

        titleView = findViewById(R.id.textView_adPlayingControl_title)
        infoTitleView = findViewById(R.id.textView_adPlayingControl_info_title)
        infoSubtitleView = findViewById(R.id.textView_adPlayingControl_info_subtitle)

        upButton = findViewById(R.id.imageButton_adPlayingControl_up)
        fullScreenButton = findViewById(R.id.imageButton_adPlayingControl_fullscreen)
        playPauseButton = findViewById(R.id.imageButton_adPlayingControl_playPause)
        playPauseCenterButton = findViewById(R.id.imageButton_adPlayingControl_playPause_center)

        // Only the centre button's state is set here; the bar button's state is left to the owner,
        // as AdPauseControlView does.
        playPauseCenterButton.status = PlayPauseState.PLAY
    }

    fun setTitleText(text: String?) {
        titleView.setTextOrHideIfEmpty(text)
    }

    fun setInfoTitleText(text: String?) {
        infoTitleView.setTextOrHideIfEmpty(text)
    }

    fun setInfoSubtitleText(text: String?) {
        infoSubtitleView.setTextOrHideIfEmpty(text)
    }
}
